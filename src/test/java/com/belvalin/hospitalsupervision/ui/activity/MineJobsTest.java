package com.belvalin.hospitalsupervision.ui.activity;

import static com.belvalin.hospitalsupervision.JobSession.clickRow;
import static com.belvalin.hospitalsupervision.JobSession.click;
import static com.belvalin.hospitalsupervision.JobSession.next;
import static com.belvalin.hospitalsupervision.JobSession.texts;
import static com.belvalin.hospitalsupervision.JobSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.JobSession;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.ui.fragment.MineFragment;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the Mine tab, the profile and its avatar, phone number, department and ward. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private final CacheManager2 prefs = CacheManager2.getInstance(RuntimeEnvironment.getApplication());

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mineTabOpensProfileWhereAvatarIsChanged() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View mine = JobSession.mainTab("13800000002", "123456", 3, MineFragment.class, main);
        assertTrue(texts(mine).contains("王芳"));
        click(mine.findViewById(R.id.tv_person_info));
        PersonalInfoActivity info = next(main[0], PersonalInfoActivity.class);
        assertTrue(texts(info.getWindow().getDecorView()).contains("珠海市人民医院 - 心内科"));

        click(info.findViewById(R.id.lv_update_user_head));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.img_select_from_album));
        JobSession.pickPicture(info);
        await(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        String photo = prefs.getPhoto();
        assertTrue(server.backend.uploads.containsKey(photo));
        // The Mine tab shows the picture the stand-in serves at that address (circle-cropped: its centre).
        byte[] bytes = server.backend.uploads.get(photo);
        Bitmap sent = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        ImageView avatar = mine.findViewById(R.id.img_user_head);
        await(() -> avatar.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        assertEquals(sent.getPixel(sent.getWidth() / 2, sent.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        JobSession.login("13800000002", "123456");
        assertEquals(photo, prefs.getPhoto());
    }

    @Test
    public void headScreenUploadsPictureFromAlbum() throws Exception {
        JobSession.login("13800000002", "123456");
        UpdateUserHeadActivity head = Robolectric.buildActivity(UpdateUserHeadActivity.class).setup().get();
        click(head.findViewById(R.id.btn_select_from_album));
        JobSession.pickPicture(head);
        await(() -> server.backend.uploads.containsKey(prefs.getPhoto()));
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        await(() -> ((android.widget.ImageView) head.findViewById(R.id.img_user_head)).getDrawable() != null);
    }

    @Test
    public void phoneChangedWithSmsCodeThenLoginUsesNewNumber() {
        JobSession.login("13800000002", "123456");
        ChangeCellPhoneActivity change = Robolectric.buildActivity(ChangeCellPhoneActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.et_cellphone)).setText("13900000002");
        click(change.findViewById(R.id.tv_send_code));
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) change.findViewById(R.id.et_code)).setText("000000".equals(server.backend.sms.get("13900000002")) ? "111111" : "000000");
        click(change.findViewById(R.id.btn_nextStep));
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // ClickUtils takes a second tap on the same view within its interval as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ((EditText) change.findViewById(R.id.et_code)).setText(server.backend.sms.get("13900000002"));
        click(change.findViewById(R.id.btn_nextStep));
        await(change::isFinishing);
        assertEquals("手机号换绑成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.isLogin());
        JobSession.login("13900000002", "123456");
        assertEquals("13900000002", prefs.getUsername());
    }

    @Test
    public void departmentsChosenAreSavedAndShownAgain() {
        JobSession.login("13800000002", "123456");
        ModifyDepartmentActivity modify = Robolectric.buildActivity(ModifyDepartmentActivity.class).setup().get();
        RecyclerView rows = modify.findViewById(R.id.recycle);
        await(() -> texts(rows).contains("骨科"));
        clickRow(rows, 1);
        click(modify.findViewById(R.id.btn_commit));
        await(modify::isFinishing);
        assertEquals("心内科,骨科", prefs.getDepartmentName());

        JobSession.login("13800000002", "123456");
        assertEquals("KS01,KS02", prefs.getDepartmentCode());
    }

    @Test
    public void wardIsChosenStepByStepAndStored() {
        JobSession.login("13800000002", "123456");
        SetWardActivity ward = Robolectric.buildActivity(SetWardActivity.class).setup().get();
        click(ward.findViewById(R.id.btn_nextStep));
        assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
        for (Fragment page : ward.getSupportFragmentManager().getFragments()) {
            RecyclerView rows = page.getView().findViewById(R.id.recycle);
            await(() -> rows.getAdapter().getItemCount() > 0);
            // The pager leaves its pages unmeasured here; the list is laid out as shown.
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 480, 800);
            clickRow(rows, 1);
            click(ward.findViewById(R.id.btn_nextStep));
        }
        assertTrue(prefs.getBoolean("ward_selected"));
        next(ward, MainActivity.class);
    }
}
