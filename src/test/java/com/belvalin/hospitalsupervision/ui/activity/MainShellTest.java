package com.belvalin.hospitalsupervision.ui.activity;

import static com.belvalin.hospitalsupervision.JobSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.InProcessDownloads;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.RSAEncryptRequestParameter;
import com.belvalin.hospitalsupervision.model.data.UserData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.ui.fragment.ContactsFragment;
import com.belvalin.hospitalsupervision.ui.fragment.HomePageFragment;
import com.belvalin.hospitalsupervision.ui.fragment.MineFragment;
import com.belvalin.hospitalsupervision.ui.fragment.NoticeFragment;
import com.belvalin.hospitalsupervision.utils.CacheManager2;
import com.belvalin.hospitalsupervision.utils.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /** Logs in against the stand-in and keeps the session as LoginActivity does. */
    public static void logIn(String username, String password) {
        RSAEncryptRequestParameter parameter = new RSAEncryptRequestParameter();
        parameter.setUsername(username);
        parameter.setPassword(password);
        UserData data = RetrofitManager.getInstance().createService(HospitalApi.class).login(parameter.toString()).blockingFirst().getData();
        CacheManager2 prefs = CacheManager2.getInstance(RuntimeEnvironment.getApplication());
        prefs.saveToken(data.getTokenInfo());
        prefs.saveUserInfo(data.getTokenInfo().getLoginUser());
        prefs.setLogin(true);
    }

    private static void installedVersion(int versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
    }

    static Fragment shownTab(MainActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.content && !fragment.isHidden()) {
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void tabsSwitch() {
        logIn("13800000001", "Yb123456");
        installedVersion(3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.tb);
        await(() -> shownTab(activity) instanceof HomePageFragment);

        tabs.getChildAt(1).performClick();
        await(() -> shownTab(activity) instanceof NoticeFragment);
        tabs.getChildAt(2).performClick();
        await(() -> shownTab(activity) instanceof ContactsFragment);
        tabs.getChildAt(3).performClick();
        await(() -> shownTab(activity) instanceof MineFragment);
        tabs.getChildAt(0).performClick();
        await(() -> shownTab(activity) instanceof HomePageFragment);
            }

    /** Below the stand-in's minimum version the update is forced, below its latest it is offered, at the latest nothing shows. */
    @Test
    public void versionCheckOffersOrForcesTheUpdate() {
        logIn("13800000001", "Yb123456");
        int[][] cases = {{1, View.GONE}, {2, View.VISIBLE}};
        for (int[] c : cases) {
            installedVersion(c[0]);
            Robolectric.buildActivity(MainActivity.class).setup();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("1.新增查房打卡拍照\n2.修复已知问题", ((android.widget.TextView) dialog.findViewById(R.id.tv_update_msg)).getText().toString());
            assertEquals(c[1], dialog.findViewById(R.id.iv_update_cancel).getVisibility());
            dialog.dismiss();
            ShadowDialog.reset();
        }
        installedVersion(3);
        MainActivity latest = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(latest.isFinishing());
    }

    @Test
    public void updateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        logIn("13800000001", "Yb123456");
        installedVersion(2);
        InProcessDownloads.bind();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_vession_update).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File apk = new File(FileUtils.getCacheDirectoryPath(activity, "/ybt/apk"),
                FileUtils.appendContextSuffix(activity, "http://127.0.0.1:8089/download/hospitalsupervision.apk"));
        assertEquals(new File("target/resources.ap_").length(), apk.length());
        assertTrue(activity.isFinishing());
    }

    /** A download that cannot be stored sends the user to the download page in the browser. */
    @Test
    public void failedDownloadFallsBackToTheBrowser() throws Exception {
        logIn("13800000001", "Yb123456");
        installedVersion(2);
        InProcessDownloads.bind();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File target = new File(FileUtils.getCacheDirectoryPath(activity, "/ybt/apk"),
                FileUtils.appendContextSuffix(activity, "http://127.0.0.1:8089/download/hospitalsupervision.apk"));
        assertTrue(new File(target, "taken").mkdirs());
        await(() -> ShadowDialog.getLatestDialog() != null);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_vession_update).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.pgyer.com/zhyb", browser.getDataString());
        assertEquals("自动下载发生异常，即将为您跳转至浏览器中后请手动下载", ShadowToast.getTextOfLatestToast());
    }

    /** A forced update whose download cannot reach the server: cancelling the error dialog brings the update dialog back. */
    @Test
    public void cancelledDownloadErrorLeavesTheForcedUpdateShowing() throws Exception {
        logIn("13800000001", "Yb123456");
        installedVersion(1);
        InProcessDownloads.bind();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        server.backend.stop();

        update.findViewById(R.id.btn_vession_update).performClick();
        await(() -> ShadowDialog.getLatestDialog() != update);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(update.isShowing());
    }

    @Test
    public void aboutScreenShowsTheUpdateMarkAndOffersTheUpdate() {
        logIn("13800000001", "Yb123456");
        installedVersion(2);
        AboutYbtActivity about = Robolectric.buildActivity(AboutYbtActivity.class).setup().get();
        await(() -> about.findViewById(R.id.view_is_update).getVisibility() == View.VISIBLE);

        about.findViewById(R.id.lv_version).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_update_cancel).getVisibility());
    }
}
