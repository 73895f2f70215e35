package com.belvalin.hospitalsupervision.ui.activity;

import static com.belvalin.hospitalsupervision.JobSession.click;
import static com.belvalin.hospitalsupervision.JobSession.next;
import static com.belvalin.hospitalsupervision.JobSession.returnResult;
import static com.belvalin.hospitalsupervision.JobSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.JobSession;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.utils.CameraUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Job 5: the settings screen (cache, lock switch, password, about) and sending feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private SystemSetActivity settings;

    @Before
    public void openSettings() throws Exception {
        JobSession.login("13800000002", "123456");
        try (FileOutputStream out = new FileOutputStream(new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "old.bin"))) {
            out.write(new byte[4096]);
        }
        settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
    }

    @Test
    public void cacheSizeShownThenCleared() {
        TextView size = settings.findViewById(R.id.tv_cache_data);
        await(() -> size.getText().length() > 0 && !"0k".contentEquals(size.getText()));
        click(settings.findViewById(R.id.lv_clear_cache_data));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        await(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0k", size.getText().toString());
        assertFalse(new File(settings.getCacheDir(), "old.bin").exists());
    }

    @Test
    public void lockSwitchOpensPatternScreenAndFollowsWhatItStored() {
        CompoundButton lock = settings.findViewById(R.id.id_switch_lock_on_off);
        lock.setChecked(true);
        LockPatternFixActivity pattern = next(settings, LockPatternFixActivity.class);
        assertEquals(2, pattern.getIntent().getIntExtra("type", 0));
        pattern.finish();
        returnResult(pattern, settings);
        assertFalse(lock.isChecked());
    }

    @Test
    public void passwordAndAboutScreensOpen() {
        click(settings.findViewById(R.id.tv_update_pwd));
        UpdatePasswordActivity password = next(settings, UpdatePasswordActivity.class);
        assertTrue(password.getIntent().getStringExtra("accessToken").length() > 0);
        click(settings.findViewById(R.id.tv_about_ybt));
        next(settings, AboutYbtActivity.class);
    }

    private FeedBackActivity openFeedback(String title, String content) {
        click(settings.findViewById(R.id.tv_feed_back));
        FeedBackActivity feedback = next(settings, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_title)).setText(title);
        ((EditText) feedback.findViewById(R.id.et_feed_back)).setText(content);
        return feedback;
    }

    @Test
    public void feedbackWithPictureIsKept() throws Exception {
        FeedBackActivity feedback = openFeedback("界面建议", "通讯录希望支持拼音搜索");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(feedback.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ImageView photo = feedback.findViewById(R.id.img_photo);
        Drawable none = photo.getDrawable();
        CameraUtils.imagePath = null;
        click(photo);
        await(() -> CameraUtils.imagePath != null);
        try (FileOutputStream out = new FileOutputStream(CameraUtils.imagePath)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        await(() -> photo.getDrawable() != none);
        click(feedback.findViewById(R.id.btn_commit));
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject kept = server.backend.people.feedback.get(0);
        assertEquals("通讯录希望支持拼音搜索", kept.get("content").getAsString());
        assertTrue(kept.has("photo"));
    }

    @Test
    public void nextFeedbackWithoutPictureHasNone() throws Exception {
        FeedBackActivity feedback = openFeedback("界面建议", "通讯录希望支持拼音搜索");
        ImageView photo = feedback.findViewById(R.id.img_photo);
        Drawable none = photo.getDrawable();
        // The camera's shot, handed back as the camera would (a second camera start trips FileProvider's static roots).
        CameraUtils.imagePath = new File(feedback.getCacheDir(), "shot.jpg").getPath();
        try (FileOutputStream out = new FileOutputStream(CameraUtils.imagePath)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        feedback.onActivityResult(3001, Activity.RESULT_OK, null);
        await(() -> photo.getDrawable() != none);
        click(feedback.findViewById(R.id.btn_commit));
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) feedback.findViewById(R.id.et_title)).setText("功能建议");
        ((EditText) feedback.findViewById(R.id.et_feed_back)).setText("希望支持夜间模式");
        click(feedback.findViewById(R.id.btn_commit));
        await(() -> server.backend.people.feedback.size() == 2);
        assertTrue(server.backend.people.feedback.get(0).has("photo"));
        assertFalse(server.backend.people.feedback.get(1).has("photo"));
    }

    @Test
    public void emptyContentIsRefused() {
        FeedBackActivity feedback = openFeedback("界面建议", "");
        assertFalse(feedback.findViewById(R.id.btn_commit).isEnabled());
        ((EditText) feedback.findViewById(R.id.et_feed_back)).setText("  ");
        click(feedback.findViewById(R.id.btn_commit));
        await(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.backend.people.feedback.isEmpty());
    }
}
