package com.belvalin.hospitalsupervision.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.model.RSAEncryptRequestParameter;
import com.belvalin.hospitalsupervision.model.data.UserData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps the job tests share: the login screen's session, waiting for replies, reading screens. */
final class JobSteps {

    private JobSteps() {
    }

    /** Logs in against the stand-in and keeps the session as LoginActivity does. */
    static void login(String username, String password) {
        Context context = RuntimeEnvironment.getApplication();
        RSAEncryptRequestParameter parameter = new RSAEncryptRequestParameter();
        parameter.setUsername(username);
        parameter.setPassword(password);
        parameter.setDeviceType("1");
        UserData[] data = new UserData[1];
        RetrofitManager.getInstance().createService(HospitalApi.class).login(parameter.toString())
                .subscribe(new DataObserver<UserData>(context) {
                    @Override
                    public void onSuccess(UserData userData) {
                        data[0] = userData;
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                    }
                });
        await(() -> data[0] != null);
        CacheManager2 prefs = CacheManager2.getInstance(context);
        prefs.saveToken(data[0].getTokenInfo());
        prefs.saveUserInfo(data[0].getTokenInfo().getLoginUser());
        prefs.setLogin(true);
    }

    /** Runs the main looper (frames too) until the condition holds; replies come on OkHttp's threads. */
    static void await(BooleanSupplier done) {
        await(done, () -> "timed out");
    }

    private static void await(BooleanSupplier done, java.util.function.Supplier<String> shown) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError(shown.get());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The texts the screen shows, one string. */
    static String texts(Activity activity) {
        return textsOf(activity.getWindow().getDecorView());
    }

    static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void awaitText(Activity activity, String text) {
        await(() -> texts(activity).contains(text), () -> "no " + text + " in " + texts(activity));
    }

    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()), () -> "toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The screen the activity started last, started in turn. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks a view (ButterKnife takes one click per main-looper turn). */
    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view in the activity that shows the text. */
    static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    static void clickText(View root, String text) {
        View view = find(root, text);
        assertTrue(text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
