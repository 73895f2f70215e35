package com.belvalin.hospitalsupervision.ui;

import static com.belvalin.hospitalsupervision.JobSession.await;
import static com.belvalin.hospitalsupervision.JobSession.click;
import static com.belvalin.hospitalsupervision.JobSession.clickInRow;
import static com.belvalin.hospitalsupervision.JobSession.clickText;
import static com.belvalin.hospitalsupervision.JobSession.next;
import static com.belvalin.hospitalsupervision.JobSession.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.JobSession;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.ui.activity.HorizontalScreenSignActivity;
import com.belvalin.hospitalsupervision.ui.activity.LoginJobsTest;
import com.belvalin.hospitalsupervision.ui.activity.OnlineSignActivity;
import com.belvalin.hospitalsupervision.ui.activity.ProtocolDetailActivity;
import com.belvalin.hospitalsupervision.ui.activity.ProtocolSignInfoActivity;
import com.belvalin.hospitalsupervision.ui.activity.ProtocolSignManagerActivity;
import com.belvalin.hospitalsupervision.ui.activity.UnderTakingSignActivity;

import app.identity.server.AuthServers;
import cn.obdavio.sdk.zallero.activities.AuthEntryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProtocolSignJobTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Before
    public void logIn() {
        JobSession.login("13800000004", "Yb123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The promise-book screen as the unsigned tab opens it once the face check has passed (it starts behind it). */
    private static UnderTakingSignActivity promiseBook(String xids) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnderTakingSignActivity.class);
        intent.putExtra("iszxy", "1");
        intent.putExtra("xid", xids);
        intent.putExtra("jglx", "yd");
        intent.putExtra("lyjgs", "珠海康民大药房");
        intent.putExtra("protocolName", "2026年度定点零售药店服务协议");
        return JobSession.start(UnderTakingSignActivity.class, intent);
    }

    private static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 90, 20, 0));
    }

    @Test
    public void drawnSignatureSignsTheProtocolWhichMovesToTheSignedTab() {
        ProtocolSignManagerActivity manager = JobSession.start(ProtocolSignManagerActivity.class, new Intent());
        await(() -> shows(manager, "2026年度特殊药品服务协议"));

        UnderTakingSignActivity promise = promiseBook("X1002");
        WebView book = promise.findViewById(R.id.id_web_view);
        await(() -> shadowOf(book).getLastLoadedUrl() != null);
        assertTrue(shadowOf(book).getLastLoadedUrl().startsWith("http://127.0.0.1:8089/pdfview/web/viewer.html?file="));
        sign(promise);
        await(() -> !shows(manager, "2026年度特殊药品服务协议"));
        click(((android.view.ViewGroup) manager.findViewById(R.id.tb)).getChildAt(1));
        await(() -> shows(manager, "2026年度特殊药品服务协议"));
    }

    @Test
    public void promiseBookNeedsItsBoxTickedAndSignedProtocolsAreRefused() {
        UnderTakingSignActivity promise = promiseBook("X1001");
        await(() -> promise.findViewById(R.id.lv_step_two).isShown());
        click(promise.findViewById(R.id.img_protocol_isRead));
        click(promise.findViewById(R.id.btn_commit));
        assertEquals("请先勾选承诺书", ShadowToast.getTextOfLatestToast());

        promiseBook("X0901");
        await(() -> "2025年度定点零售药店服务协议已签署".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void supplementaryIsSignedFromTheToSignListOnceItsMainProtocolIs() throws Exception {
        AuthServers authServers = LoginJobsTest.identityService(RuntimeEnvironment.getApplication());
        try {
            sign(promiseBook("X1001"));
            ProtocolSignManagerActivity manager = JobSession.start(ProtocolSignManagerActivity.class, new Intent());
            clickInRow(manager, "2026年度定点零售药店服务协议", R.id.lv_open);
            clickText(manager, "门诊统筹补充协议");
            await(() -> shadowOf(manager).peekNextStartedActivity() != null);
            assertEquals(AuthEntryActivity.class.getName(),
                    shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
            // behind the licence check: the face check's broadcast on a pass opens the promise book for B1001
            LocalBroadcastManager.getInstance(manager).sendBroadcast(new Intent("FaceLoginActivity").putExtra("retCode", 10000));
            sign(next(manager, UnderTakingSignActivity.class));
            await(() -> !shows(manager, "2026年度定点零售药店服务协议"));
        } finally {
            authServers.stop();
        }
    }

    @Test
    public void blankPadGivesAPromptAndNoConfirmDialog() {
        OnlineSignActivity pad = JobSession.start(OnlineSignActivity.class, new Intent().putExtra("iszxy", "1").putExtra("xid", "X1002"));
        click(pad.findViewById(R.id.btn_complete));
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void reloadOfTheToSignListHidesTheSignButton() {
        ProtocolSignManagerActivity manager = JobSession.start(ProtocolSignManagerActivity.class, new Intent());
        clickInRow(manager, "2026年度特殊药品服务协议", R.id.img_select);
        assertTrue(manager.findViewById(R.id.img_sign).isShown());
        RxBus.getInstance().post(new BusEvent(10024));
        await(() -> !manager.findViewById(R.id.img_sign).isShown());
    }

    /** Accepts the promise book, goes on to the signing pad and signs there. */
    private static void sign(UnderTakingSignActivity promise) {
        await(() -> promise.findViewById(R.id.lv_step_two).isShown());
        click(promise.findViewById(R.id.btn_commit));
        ProtocolSignInfoActivity info = next(promise, ProtocolSignInfoActivity.class);
        click(info.findViewById(R.id.btn_commit));
        HorizontalScreenSignActivity pad = next(info, HorizontalScreenSignActivity.class);
        draw(pad.findViewById(R.id.id_signature));
        click(pad.findViewById(R.id.btn_complete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        next(pad, ProtocolDetailActivity.class);
    }
}
