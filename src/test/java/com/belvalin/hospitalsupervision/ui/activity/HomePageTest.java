package com.belvalin.hospitalsupervision.ui.activity;

import static com.belvalin.hospitalsupervision.ui.activity.MainShellTest.logIn;
import static com.belvalin.hospitalsupervision.JobSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.NewsConsultEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The role's enabled menus with their open task counts, the news newest first, the unread count; each menu opens its screen. */
    @Test
    public void homeTabShowsTheRolesMenuAndNewsAndRoutesEachMenu() {
        logIn("13800000001", "Yb123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.findViewById(R.id.recycle_myservice) != null
                && ((RecyclerView) main.findViewById(R.id.recycle_myservice)).getChildCount() == 6
                && "3".contentEquals(((TextView) main.findViewById(R.id.tv_message_num)).getText()));
        RecyclerView menus = main.findViewById(R.id.recycle_myservice);
        assertEquals("监管任务", text(menus, 3, R.id.tv_service_menu_name));
        assertEquals("3", text(menus, 3, R.id.tv_unCommit_task));
        // The news lie below the banner and the menus: the user scrolls down to them.
        ((RecyclerView) main.findViewById(R.id.recycle)).scrollToPosition(2);
        await(() -> main.findViewById(R.id.recycle_news_consult) != null
                && ((RecyclerView) main.findViewById(R.id.recycle_news_consult)).getChildCount() == 3);
        assertEquals("珠海市开展医保违规专项整治", text(main.findViewById(R.id.recycle_news_consult), 0, R.id.tv_news_title));

        List<String> opened = new ArrayList<>();
        for (int i = 0; i < menus.getChildCount(); i++) {
            menus.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            opened.add(intent.getComponent().getShortClassName() + (intent.hasExtra("menuCategory") ? ":" + intent.getStringExtra("menuCategory") : ""));
        }
        assertEquals("[.ui.activity.KnowledgeCollegeActivity, .ui.activity.StatisticalYearMonthSelectActivity, .ui.activity.MatterApprovalActivity, "
                + ".ui.activity.TaskListActivity:7, .ui.activity.AgencyDiseaseDataActivity, .ui.activity.AgencyDoctorDataActivity]", opened.toString());
    }

    @Test
    public void newsListOpensAnArticle() {
        logIn("13800000001", "Yb123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.recycle)).scrollToPosition(2);
        await(() -> main.findViewById(R.id.lv_more_news) != null);
        main.findViewById(R.id.lv_more_news).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();

        NewsConsultActivity news = Robolectric.buildActivity(NewsConsultActivity.class, more).setup().get();
        RecyclerView list = news.findViewById(R.id.recycle);
        await(() -> list.getChildCount() == 3);
        assertEquals("DRG付费改革常见问题", text(list, 2, R.id.tv_news_title));
        list.getChildAt(2).performClick();
        Intent detail = shadowOf(news).getNextStartedActivity();
        assertEquals("DRG付费改革常见问题", ((NewsConsultEntity) detail.getSerializableExtra("entity")).getTitle());

        NewsConsultDetailActivity article = Robolectric.buildActivity(NewsConsultDetailActivity.class, detail).setup().get();
        assertEquals("DRG付费改革常见问题", ((TextView) article.findViewById(R.id.tv_news_title)).getText().toString());
    }
}
