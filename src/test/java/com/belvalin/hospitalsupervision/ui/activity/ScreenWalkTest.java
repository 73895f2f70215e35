package com.belvalin.hospitalsupervision.ui.activity;

import static com.belvalin.hospitalsupervision.JobSession.await;
import static com.belvalin.hospitalsupervision.JobSession.find;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.JobSession;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.Start;
import com.belvalin.hospitalsupervision.ui.fragment.ContactsFragment;
import com.belvalin.hospitalsupervision.ui.fragment.HomePageFragment;
import com.belvalin.hospitalsupervision.ui.fragment.MineFragment;
import com.belvalin.hospitalsupervision.ui.fragment.NoticeFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** On a 360 x 740 dp phone, from the start by touch: sign-in, the four tabs, and a service from the work tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void everyControlOnTheWayIsShownAndTakesItsTouch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity login = Start.next(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        ((TextView) login.findViewById(R.id.et_cellphone)).setText("13800000001");
        tap(login, login.findViewById(R.id.btn_nextStep));
        await(() -> login.findViewById(R.id.id_login_second_step).getVisibility() == View.VISIBLE);
        assertUsable(login);
        ((TextView) login.findViewById(R.id.et_pwd)).setText("Yb123456");
        tap(login, login.findViewById(R.id.btn_login));
        MainActivity main = JobSession.next(login, MainActivity.class);

        ViewGroup tabs = main.findViewById(R.id.tb);
        Class<?>[] shown = {HomePageFragment.class, NoticeFragment.class, ContactsFragment.class, MineFragment.class};
        for (int i = shown.length - 1; i >= 0; i--) {
            tap(main, tabs.getChildAt(i));
            Class<?> type = shown[i];
            await(() -> type.isInstance(MainShellTest.shownTab(main)));
            assertUsable(main);
        }
        await(() -> find(main.getWindow().getDecorView(), "监管任务") != null);
        tap(main, find(main.getWindow().getDecorView(), "监管任务"));
        TaskListActivity tasks = JobSession.next(main, TaskListActivity.class);
        assertUsable(tasks);
    }

    /** A touch at the control's centre, as the screen gets it; the control must be shown there. */
    private static void tap(Activity screen, View control) {
        assertShown(control, false);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        // ButterKnife and ClickUtils take one click a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every shown text, picture and clickable view of the screen has a size and, unless it scrolls, lies on the screen. */
    private static void assertUsable(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        check(screen.getWindow().getDecorView(), false);
    }

    private static void check(View view, boolean scrolls) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable() || view instanceof ImageView
                || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            assertShown(view, scrolls);
        }
        if (view instanceof ViewGroup) {
            boolean inner = scrolls || view instanceof ScrollView || view instanceof HorizontalScrollView
                    || view instanceof RecyclerView || view instanceof AbsListView || view instanceof ViewPager
                    || view instanceof SmartRefreshLayout;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), inner);
            }
        }
    }

    private static void assertShown(View view, boolean scrolls) {
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        if (!scrolls) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            View window = view.getRootView();
            assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        }
    }
}
