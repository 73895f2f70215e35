package com.belvalin.hospitalsupervision.ui.activity;

import static com.belvalin.hospitalsupervision.JobSession.await;
import static com.belvalin.hospitalsupervision.JobSession.awaitText;
import static com.belvalin.hospitalsupervision.JobSession.awaitToast;
import static com.belvalin.hospitalsupervision.JobSession.click;
import static com.belvalin.hospitalsupervision.JobSession.clickText;
import static com.belvalin.hospitalsupervision.JobSession.login;
import static com.belvalin.hospitalsupervision.JobSession.texts;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 7: matter approval; an approved matter leaves the to-do list for the history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MatterApprovalJobTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void approvedMatterMovesToHistory() {
        login("13800000002", "123456");
        MatterApprovalActivity list = Robolectric.buildActivity(MatterApprovalActivity.class).setup().get();
        awaitText(list, "刘秀英");

        clickText(list, "刘秀英");
        Intent opened = shadowOf(list).getNextStartedActivity();
        MatterApprovalDetailActivity detail = Robolectric.buildActivity(MatterApprovalDetailActivity.class, opened).setup().get();
        await(() -> ((ImageView) detail.findViewById(R.id.img_photo)).getDrawable() != null);
        click(detail, R.id.btn_pass);
        awaitToast("处理成功");
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
        await(() -> !texts(list).contains("刘秀英"));

        clickText(list, "历史事项");
        awaitText(list, "已核准");
        assertFalse(texts(list).contains("未通过"));

        // The same matter a second time: the server refuses it.
        MatterApprovalDetailActivity again = Robolectric.buildActivity(MatterApprovalDetailActivity.class, opened).setup().get();
        click(again, R.id.btn_reject);
        awaitToast("该事项已处理");
    }
}
