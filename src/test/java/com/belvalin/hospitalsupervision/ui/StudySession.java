package com.belvalin.hospitalsupervision.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.RSAEncryptRequestParameter;
import com.belvalin.hospitalsupervision.model.data.UserData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Logs in against the stand-in as the login screen does, and waits for the screens' replies. */
final class StudySession {

    private StudySession() {
    }

    static void login(String username, String password) {
        Context context = RuntimeEnvironment.getApplication();
        RSAEncryptRequestParameter parameter = new RSAEncryptRequestParameter();
        parameter.setUsername(username);
        parameter.setPassword(password);
        parameter.setDeviceType("1");
        UserData[] data = new UserData[1];
        RetrofitManager.getInstance().createService(HospitalApi.class).login(parameter.toString())
                .compose(RxLifecycleHelper.<BaseResponse<UserData>>bindActivity(context))
                .subscribe(new DataObserver<UserData>(context) {
                    @Override
                    public void onSuccess(UserData result) {
                        data[0] = result;
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        throw new AssertionError(e.getErrorMsg());
                    }
                });
        await(() -> data[0] != null);
        CacheManager2 prefs = CacheManager2.getInstance(context);
        prefs.saveToken(data[0].getTokenInfo());
        prefs.saveUserInfo(data[0].getTokenInfo().getLoginUser());
        prefs.setLogin(true);
    }

    /** A request of the app's API, made as the screens make it; its data, or the refusal. */
    static Object call(io.reactivex.Observable<? extends BaseResponse> request) {
        Context context = RuntimeEnvironment.getApplication();
        Object[] result = new Object[1];
        request.subscribe(new com.belvalin.hospitalsupervision.net.subscriber.ResultObserver(context) {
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

    static HospitalApi api() {
        return RetrofitManager.getInstance().createService(HospitalApi.class);
    }

    static String token() {
        return CacheManager2.getInstance(RuntimeEnvironment.getApplication()).getAccessToken();
    }

    /** Idles the main looper until the condition holds (replies come on OkHttp's threads), at most 20 s. */
    static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < deadline);
        throw new AssertionError("timed out");
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** The activity the given one started last, now started itself. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + " but " + intent);
        }
        return start(type, intent);
    }

    /** Clicks and lets the main looper run (ButterKnife takes no click until it has). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view under the root that reads the text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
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

    static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the list row that shows the text. */
    static void clickRow(Activity screen, String text) {
        await(() -> shows(screen, text));
        View row = find(screen.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
    }

    /** Clicks the view with the id in the list row that shows the text. */
    static void clickInRow(Activity screen, String text, int id) {
        await(() -> shows(screen, text));
        View row = find(screen.getWindow().getDecorView(), text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(id));
    }
}
