package com.belvalin.hospitalsupervision;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.RSAEncryptRequestParameter;
import com.belvalin.hospitalsupervision.model.data.UserData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.ui.activity.MainActivity;
import com.belvalin.hospitalsupervision.utils.CacheManager2;
import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Steps the job tests share: the session the login screen keeps, waiting for replies, reading and using screens. */
public final class JobSession {

    private JobSession() {
    }

    /** Logs in against the stand-in and stores the session as LoginActivity does; the app holds its permissions. */
    public static void login(String username, String password) {
        RSAEncryptRequestParameter parameter = new RSAEncryptRequestParameter();
        parameter.setUsername(username);
        parameter.setPassword(password);
        parameter.setDeviceType("1");
        BaseResponse<UserData> reply = api().login(parameter.toString()).blockingFirst();
        CacheManager2 prefs = CacheManager2.getInstance(RuntimeEnvironment.getApplication());
        prefs.saveToken(reply.getData().getTokenInfo());
        prefs.saveUserInfo(reply.getData().getTokenInfo().getLoginUser());
        prefs.setLogin(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Logs in and opens the main screen on one of its four tabs; gives the tab's fragment view. */
    public static View mainTab(String username, String password, int index, Class<? extends Fragment> type, MainActivity[] main) {
        login(username, password);
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(((ViewGroup) main[0].findViewById(R.id.tb)).getChildAt(index));
        return fragment(main[0], type).getView();
    }

    /** The shown fragment of a type, also among the fragments' own. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = fragment(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError(type + " not shown");
        }
        return found;
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A request of the app's API, made as the screens make it; its data, or the refusal. */
    public static Object call(io.reactivex.Observable<? extends BaseResponse> request) {
        Context context = RuntimeEnvironment.getApplication();
        Object[] result = new Object[1];
        request.subscribe(new ResultObserver(context) {
            @Override
            public void onSuccess(BaseResponse response) {
                result[0] = response;
            }

            @Override
            public void onFailure(ResponeThrowable e) {
                result[0] = e;
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    public static HospitalApi api() {
        return RetrofitManager.getInstance().createService(HospitalApi.class);
    }

    public static String token() {
        return CacheManager2.getInstance(RuntimeEnvironment.getApplication()).getAccessToken();
    }

    /** Runs the main looper (its clock too) until the condition holds, at most 20 s; replies come on OkHttp's threads. */
    public static void await(BooleanSupplier condition) {
        await(condition, () -> "timed out");
    }

    private static void await(BooleanSupplier condition, Supplier<String> shown) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError(shown.get());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void awaitText(Activity activity, String text) {
        await(() -> texts(activity).contains(text), () -> "no " + text + " in " + texts(activity));
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()), () -> "toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The texts the screen shows, one a line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views under a view, in layout order, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The visible text view under the root that reads the text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    /** Clicks and lets the main looper run before and after (ButterKnife takes one click per looper turn). */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks the view in the activity that shows the text. */
    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    public static void clickText(View root, String text) {
        View view = find(root, text);
        assertTrue(text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Clicks a row of a list once it is laid out. */
    public static void clickRow(RecyclerView list, int position) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Clicks the list row that shows the text. */
    public static void clickRow(Activity screen, String text) {
        await(() -> shows(screen, text));
        View row = find(screen.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
    }

    /** Clicks the view with the id in the list row that shows the text. */
    public static void clickInRow(Activity screen, String text, int id) {
        await(() -> shows(screen, text));
        View row = find(screen.getWindow().getDecorView(), text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(id));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, now started itself, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + " but " + intent);
        }
        T started = start(type, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** Hands a finished activity's result back to the one that started it for a result. */
    public static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the album the host opened with a picture, and runs the crop screen on it. */
    public static void pickPicture(Activity host) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(host).getNextStartedActivity();
        File picture = new File(host.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        Activity crop = next(host, UCropActivity.class);
        for (View v : crop.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                click(v);
            }
        }
        returnResult(crop, host);
    }
}
