package com.belvalin.hospitalsupervision.receiver;

import static com.belvalin.hospitalsupervision.ui.activity.MainShellTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.model.NewsEntity;
import com.belvalin.hospitalsupervision.ui.activity.LoginActivity;
import com.belvalin.hospitalsupervision.ui.activity.MainActivity;
import com.belvalin.hospitalsupervision.ui.activity.ReportDetailActivity;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JCommonService;
import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String event, String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "查房报告";
        message.notificationContent = "王芳提交了心内科查房报告，请审阅";
        message.notificationExtras = extras;
        assertEquals(1, JCommonService.deliver(app, event, message, null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registrationIdIsStored() {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(JPushInterface.getRegistrationID(app).length() > 0);
        assertEquals(JPushInterface.getRegistrationID(app), CacheManager2.getInstance(app).getDeviceId());
    }

    /** Every arrival refreshes the unread count; a task message also refreshes a ward user's round list. */
    @Test
    public void arrivalPostsRefreshEvents() {
        logIn("13800000002", "123456");
        List<Integer> events = new ArrayList<>();
        Disposable subscription = RxBus.getInstance().subscribeOfType(BusEvent.class, e -> events.add(e.getCode()), Throwable::printStackTrace);
        push(JCommonService.EVENT_NOTIFICATION_ARRIVED, "{\"type\":0,\"pushId\":\"M024\",\"taskId\":\"T3001\"}");
        push(JCommonService.EVENT_NOTIFICATION_ARRIVED, "{\"type\":2,\"pushId\":\"M025\"}");
        RxBus.getInstance().disposeSubscription(subscription);
        assertEquals("[10016, 10014, 10016]", events.toString());
    }

    /** Opened while the app runs: the main screen, then the message's screen; logged out: the login screen. */
    @Test
    public void openingRoutesToTheMessageOrToLogin() {
        logIn("13800000001", "Yb123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        push(JCommonService.EVENT_NOTIFICATION_OPENED, "{\"type\":3,\"pushId\":\"M003\",\"taskId\":\"R2001\"}");
        Intent report = shadowOf(app).getNextStartedActivity();  // the latest first: the report over the main screen
        assertEquals(ReportDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("M003", ((NewsEntity) report.getSerializableExtra("news_entity")).getId());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        CacheManager2.getInstance(app).setLogin(false);
        push(JCommonService.EVENT_NOTIFICATION_OPENED, "{\"type\":3,\"pushId\":\"M003\",\"taskId\":\"R2001\"}");
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
