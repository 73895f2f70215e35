package com.belvalin.hospitalsupervision.ui.activity;

import static com.belvalin.hospitalsupervision.ui.activity.MainShellTest.logIn;
import static com.belvalin.hospitalsupervision.JobSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.ui.fragment.NoticeFragment;
import com.belvalin.hospitalsupervision.utils.CacheManager2;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private static int unread() {
        return RetrofitManager.getInstance().createService(HospitalApi.class)
                .queryMessageNum(CacheManager2.getInstance(RuntimeEnvironment.getApplication()).getAccessToken()).blockingFirst().getData().getNum();
    }

    private static NewsCenterActivity openMessages(MainActivity main) {
        await(() -> main.findViewById(R.id.img_message) != null);
        main.findViewById(R.id.img_message).performClick();
        Intent messages = shadowOf(main).getNextStartedActivityForResult().intent;
        NewsCenterActivity centre = Robolectric.buildActivity(NewsCenterActivity.class, messages).setup().get();
        RecyclerView list = centre.findViewById(R.id.recycle);
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 20);
        return centre;
    }

    private static void tap(NewsCenterActivity centre, int row) {
        RecyclerView list = centre.findViewById(R.id.recycle);
        await(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
    }

    /** 23 messages in pages of 20; a notice goes back to the notice tab, which marks it read. */
    @Test
    public void messagesPageAndANoticeOpensTheNoticeTab() {
        logIn("13800000001", "Yb123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsCenterActivity centre = openMessages(main);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) centre.findViewById(R.id.recycle)).getAdapter();
        centre.onLoadMoreRequested();
        await(() -> adapter.getData().size() == 23);
        assertEquals(3, unread());

        tap(centre, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(centre).getResultCode());
        shadowOf(main).receiveResult(new Intent(main, NewsCenterActivity.class), Activity.RESULT_OK, shadowOf(centre).getResultIntent());
        await(() -> MainShellTest.shownTab(main) instanceof NoticeFragment);
        await(() -> unread() == 2);
    }

    /** A task message opens the role's task list; a report opens its report, which marks the message read. */
    @Test
    public void taskAndReportMessagesOpenTheirScreens() {
        logIn("13800000001", "Yb123456");
        NewsCenterActivity centre = openMessages(Robolectric.buildActivity(MainActivity.class).setup().get());
        tap(centre, 0);
        Intent task = shadowOf(centre).getNextStartedActivity();
        assertEquals(TaskListActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("7", task.getStringExtra("menuCategory"));

        tap(centre, 2);
        Intent report = shadowOf(centre).getNextStartedActivity();
        assertEquals("R2001", report.getStringExtra("id"));
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, report).setup().get();
        await(() -> detail.findViewById(R.id.lv_patient_info).getVisibility() == View.VISIBLE);
        assertEquals("张伟", ((TextView) detail.findViewById(R.id.tv_patientName)).getText().toString());
        assertEquals("8天", ((TextView) detail.findViewById(R.id.tv_countDays)).getText().toString());
        await(() -> unread() == 2);
    }

    @Test
    public void reportOfAnUnknownTaskShowsTheServersMessage() {
        logIn("13800000001", "Yb123456");
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class).putExtra("id", "R9999")).setup().get();
        await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.lv_patient_info).getVisibility());
    }

    @Test
    public void taskSortShowsTheOpenTaskCounts() {
        logIn("13800000001", "Yb123456");
        TaskSortActivity sort = Robolectric.buildActivity(TaskSortActivity.class).setup().get();
        TextView spot = sort.findViewById(R.id.tv_inspect_ward_num);
        await(() -> spot.getVisibility() == View.VISIBLE);
        assertEquals("2", spot.getText().toString());
        assertEquals("1", ((TextView) sort.findViewById(R.id.tv_task_num)).getText().toString());
        assertEquals(View.VISIBLE, sort.findViewById(R.id.tv_task_num).getVisibility());
    }
}
