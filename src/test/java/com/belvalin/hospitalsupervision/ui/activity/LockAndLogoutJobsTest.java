package com.belvalin.hospitalsupervision.ui.activity;

import static com.belvalin.hospitalsupervision.ui.activity.AccountJobsTest.signIn;
import static com.belvalin.hospitalsupervision.ui.activity.LoginJobsTest.awaitStarted;
import static com.belvalin.hospitalsupervision.ui.activity.LoginJobsTest.click;
import static com.belvalin.hospitalsupervision.ui.activity.LoginJobsTest.text;
import static com.belvalin.hospitalsupervision.ui.activity.LoginJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ToggleButton;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.utils.CacheManager2;
import com.belvalin.hospitalsupervision.widget.LockPatternView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The gesture lock (set, change, unlock, four misses) and logging out. */
@RunWith(RobolectricTestRunner.class)
public class LockAndLogoutJobsTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private CacheManager2 prefs() {
        return CacheManager2.getInstance(app);
    }

    @Before
    public void freshState() throws Exception {
        LoginJobsTest.freshState();
    }

    /** Draws the cells (index = row * 3 + column) with one finger on the screen's pattern view. */
    static void draw(Activity activity, String cells) {
        LockPatternView view = activity.findViewById(R.id.id_lock_pattern_view);
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - size * 3) / 2, top = (view.getHeight() - size * 3) / 2;
        float x = 0, y = 0;
        for (int i = 0; i < cells.length(); i++) {
            int cell = cells.charAt(i) - '0';
            x = left + size * (cell % 3 + 0.5f);
            y = top + size * (cell / 3 + 0.5f);
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, cells.length(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lockKey() {
        return prefs().getRawString(prefs().getSecureString("cache_username") + "_lock_key");
    }

    private boolean lockOn() {
        return prefs().getBoolean(prefs().getSecureString("cache_username") + "_lock_isavalable");
    }

    @Test
    public void gestureLockIsSetAndChangedFromTheSettings() {
        signIn("13800000001", "Yb123456");
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        ((ToggleButton) settings.findViewById(R.id.id_switch_lock_on_off)).setChecked(true);
        Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(2, started.getIntExtra("type", 0));
        LockPatternFixActivity fix = Robolectric.buildActivity(LockPatternFixActivity.class, started).setup().get();
        draw(fix, "0125");
        assertEquals("再次设置手势密码", text(fix, R.id.tv_tips));
        draw(fix, "0125");
        assertTrue(fix.isFinishing());
        settings.onActivityResult(30010, shadowOf(fix).getResultCode(), shadowOf(fix).getResultIntent());
        assertTrue(((ToggleButton) settings.findViewById(R.id.id_switch_lock_on_off)).isChecked());
        assertEquals("0125", lockKey());

        click(settings, R.id.lv_update_gesture_pwd);
        fix = Robolectric.buildActivity(LockPatternFixActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        draw(fix, "3678");
        assertEquals("密码错误，还可以再输入3次", text(fix, R.id.id_text_lock_current_info));
        draw(fix, "0125");
        draw(fix, "3678");
        draw(fix, "3678");
        assertTrue(fix.isFinishing());
        assertEquals("3678", lockKey());
        assertTrue(lockOn());
    }

    private void lockedSession() {
        signIn("13800000001", "Yb123456");
        String username = prefs().getSecureString("cache_username");
        prefs().putValue(username + "_lock_isavalable", true);
        prefs().putValue(username + "_lock_key", "0125");
    }

    @Test
    public void theStartAsksForThePatternThenOpensMain() throws Exception {
        lockedSession();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent started = awaitStarted(launch);
        assertEquals(LockPatternActivity.class.getName(), started.getComponent().getClassName());
        LockPatternActivity lock = Robolectric.buildActivity(LockPatternActivity.class, started).setup().get();
        draw(lock, "3678");
        assertEquals("密码错误，还可以再输入3次", text(lock, R.id.id_text_lock_current_info));
        draw(lock, "0125");
        assertEquals("手势验证通过", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        // A pattern drawn right starts the count of misses again.
        LockPatternActivity later = Robolectric.buildActivity(LockPatternActivity.class).setup().get();
        draw(later, "3678");
        assertEquals("密码错误，还可以再输入3次", text(later, R.id.id_text_lock_current_info));
    }

    @Test
    public void fourMissesEndTheSession() {
        lockedSession();
        LockPatternActivity lock = Robolectric.buildActivity(LockPatternActivity.class,
                new Intent(app, LockPatternActivity.class).putExtra("way", 1)).setup().get();
        for (int i = 0; i < 4; i++) {
            draw(lock, "3678");
        }
        assertEquals("您已4次输错密码，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().isLogin());
        assertFalse(lockOn());
    }

    /** The misses add up per user across closing and reopening the lock, on the start's screen and the settings' check alike. */
    @Test
    public void missesAddUpAcrossReopeningTheLock() {
        lockedSession();
        ActivityController<LockPatternActivity> first = Robolectric.buildActivity(LockPatternActivity.class).setup();
        draw(first.get(), "3678");
        draw(first.get(), "3678");
        first.pause().stop().destroy();
        LockPatternActivity lock = Robolectric.buildActivity(LockPatternActivity.class).setup().get();
        draw(lock, "3678");
        assertEquals("密码错误，还可以再输入1次", text(lock, R.id.id_text_lock_current_info));
        lock.finish();

        LockPatternFixActivity check = Robolectric.buildActivity(LockPatternFixActivity.class,
                new Intent(app, LockPatternFixActivity.class).putExtra("type", 3)).setup().get();
        draw(check, "3678");
        assertEquals("您已4次输错密码，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().isLogin());
    }

    private static void background(Context context, int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, null);
        process.importance = importance;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** Away from the app for the lock's time (the screen's lockTimeoutMillis, five minutes, set to a second here: it runs on the wall clock). */
    @Test
    public void mainAsksForThePatternAfterTheLockTimeAway() throws Exception {
        lockedSession();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.lockTimeoutMillis = 1000;
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the lock opens counts below
        }
        background(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        controller.pause().stop();
        background(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        controller.restart().resume();
        assertNull(shadowOf(main).getNextStartedActivity());

        background(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        controller.pause().stop();
        Thread.sleep(1100);
        background(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        controller.restart().resume();
        assertEquals(LockPatternActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutRemovesTheTokenAndOpensLogin() throws Exception {
        String token = signIn("13800000001", "Yb123456");
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        click(settings, R.id.tv_login_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted(settings).getComponent().getClassName());
        assertFalse(prefs().isLogin());
        waitFor(() -> LoginJobsTest.tokenUser(server.backend, token) == null);
    }
}
