package com.belvalin.hospitalsupervision.ui.activity;

import static com.belvalin.hospitalsupervision.JobSession.clickRow;
import static com.belvalin.hospitalsupervision.JobSession.click;
import static com.belvalin.hospitalsupervision.JobSession.next;
import static com.belvalin.hospitalsupervision.JobSession.returnResult;
import static com.belvalin.hospitalsupervision.JobSession.texts;
import static com.belvalin.hospitalsupervision.JobSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.JobSession;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.ui.fragment.NoticeFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the notices tab, a notice's detail, and publishing a notice to a chosen scope. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private MainActivity main;
    private View tab;
    private RecyclerView list;

    @Before
    public void openNoticeTab() {
        MainActivity[] shown = new MainActivity[1];
        tab = JobSession.mainTab("13800000001", "Yb123456", 1, NoticeFragment.class, shown);
        main = shown[0];
        list = tab.findViewById(R.id.recycle);
        await(() -> texts(list).contains("三月份医保例会通知"));
    }

    @Test
    public void noticeOpensAndPublishedNoticeShowsInTab() {
        clickRow(list, 0);
        NoticeDetailActivity detail = next(main, NoticeDetailActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("请各定点医院医保办负责人于3月10日上午9点到香洲区医保局会议室参加例会。"));

        click(tab.findViewById(R.id.tv_add_notice));
        AddNoticeActivity add = next(main, AddNoticeActivity.class);
        ((EditText) add.findViewById(R.id.et_notice_title)).setText("一月份例会通知");
        ((EditText) add.findViewById(R.id.et_notice_content)).setText("1月15日上午召开例会。");
        click(add.findViewById(R.id.lv_notice_range));
        SelectReleaseScopeActivity scope = next(add, SelectReleaseScopeActivity.class);
        click(scope.findViewById(R.id.tv_select_hospital));
        SelectReleaseScopeNextActivity hospitals = next(scope, SelectReleaseScopeNextActivity.class);
        RecyclerView rows = hospitals.findViewById(R.id.recycle);
        await(() -> texts(rows).contains("珠海市中西医结合医院"));
        clickRow(rows, 1);
        assertTrue(hospitals.isFinishing());
        returnResult(hospitals, scope);
        click(scope.findViewById(R.id.btn_commit));
        returnResult(scope, add);
        assertTrue(texts(add.findViewById(R.id.tv_release_scope).getRootView()).contains("珠海市中西医结合医院"));

        click(add.findViewById(R.id.btn_publish_notice));
        await(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        returnResult(add, main);
        await(() -> texts(list).startsWith("一月份例会通知"));
    }

    @Test
    public void noticeWithoutTitleOrScopeIsRefused() {
        click(tab.findViewById(R.id.tv_add_notice));
        AddNoticeActivity add = next(main, AddNoticeActivity.class);
        ((EditText) add.findViewById(R.id.et_notice_content)).setText("1月15日上午召开例会。");
        click(add.findViewById(R.id.btn_publish_notice));
        assertEquals("请输入公告标题", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_notice_title)).setText("一月份例会通知");
        click(add.findViewById(R.id.btn_publish_notice));
        assertEquals("请选择发布范围", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(add).getResultCode());
    }

    @Test
    public void reopenedScopeKeepsItsDepartmentWhenTheSameHospitalIsPicked() {
        click(tab.findViewById(R.id.tv_add_notice));
        AddNoticeActivity add = next(main, AddNoticeActivity.class);
        click(add.findViewById(R.id.lv_notice_range));
        SelectReleaseScopeActivity scope = next(add, SelectReleaseScopeActivity.class);
        click(scope.findViewById(R.id.tv_select_hospital));
        SelectReleaseScopeNextActivity hospitals = next(scope, SelectReleaseScopeNextActivity.class);
        clickRow(hospitals, "珠海市中西医结合医院");
        returnResult(hospitals, scope);
        click(scope.findViewById(R.id.tv_select_department));
        SelectReleaseScopeNextActivity departments = next(scope, SelectReleaseScopeNextActivity.class);
        clickRow(departments, "中医科");
        returnResult(departments, scope);
        click(scope.findViewById(R.id.btn_commit));
        returnResult(scope, add);

        click(add.findViewById(R.id.lv_notice_range));
        scope = next(add, SelectReleaseScopeActivity.class);
        click(scope.findViewById(R.id.tv_select_hospital));
        hospitals = next(scope, SelectReleaseScopeNextActivity.class);
        clickRow(hospitals, "珠海市中西医结合医院");
        returnResult(hospitals, scope);
        assertEquals("中医科", ((TextView) scope.findViewById(R.id.tv_select_department)).getText().toString());
    }
}
