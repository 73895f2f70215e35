package com.belvalin.hospitalsupervision.ui;

import static com.belvalin.hospitalsupervision.JobSession.await;
import static com.belvalin.hospitalsupervision.JobSession.click;
import static com.belvalin.hospitalsupervision.JobSession.next;
import static com.belvalin.hospitalsupervision.JobSession.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.JobSession;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.ui.activity.AgencyDoctorDataActivity;
import com.belvalin.hospitalsupervision.ui.activity.SelectDepartMentActivity;
import com.belvalin.hospitalsupervision.ui.activity.StatisticalAnalysisActivity;
import com.belvalin.hospitalsupervision.ui.activity.StatisticalYearMonthSelectActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StatisticsJobTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Before
    public void logIn() {
        JobSession.login("13800000002", "123456");
    }

    /** Swipes the picker to its entry (one of the last three years or month 01..12 by position) and lets it settle. */
    private static void pick(RecyclerView picker, int position) {
        picker.smoothScrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void departmentMonthShowsItsClockInsByOutcome() {
        StatisticalYearMonthSelectActivity select = JobSession.start(StatisticalYearMonthSelectActivity.class, new Intent());
        // The stand-in dates the seed's clock-ins last month; the picker offers the last three years.
        java.time.YearMonth last = java.time.YearMonth.now().minusMonths(1);
        pick(select.findViewById(R.id.recycle_year), last.getYear() - java.time.Year.now().getValue() + 2);
        pick(select.findViewById(R.id.recycle_month), last.getMonthValue() - 1);
        click(select.findViewById(R.id.btn_query));

        SelectDepartMentActivity departments = next(select, SelectDepartMentActivity.class);
        await(() -> shows(departments, "骨科"));
        JobSession.clickRow(departments, "心内科");
        StatisticalAnalysisActivity analysis = next(departments, StatisticalAnalysisActivity.class);
        RecyclerView rates = analysis.findViewById(R.id.recycle);
        await(() -> rates.getAdapter().getItemCount() == 3);
        rates.scrollToPosition(2);
        await(() -> rates.findViewHolderForAdapterPosition(2) != null);
        View clocked = rates.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("已打卡", ((TextView) clocked.findViewById(R.id.tv_label)).getText().toString());
        assertEquals("42", ((TextView) clocked.findViewById(R.id.tv_total)).getText().toString());
    }

    /** Both pickers open on their second entry: left alone, they ask for February of the year before. */
    @Test
    public void untouchedPickersQueryTheirOpeningEntries() {
        StatisticalYearMonthSelectActivity select = JobSession.start(StatisticalYearMonthSelectActivity.class, new Intent());
        click(select.findViewById(R.id.btn_query));
        Intent query = shadowOf(select).getNextStartedActivity();
        assertEquals(String.valueOf(java.time.Year.now().getValue() - 1), query.getStringExtra("currSelectYear"));
        assertEquals("02", query.getStringExtra("currSelectMonth"));
    }

    @Test
    public void recordExceptionsOfAMonthWithoutAnyShowNoData() {
        AgencyDoctorDataActivity agency = JobSession.start(AgencyDoctorDataActivity.class, new Intent());
        click(((android.view.ViewGroup) agency.findViewById(R.id.tb)).getChildAt(1));
        await(() -> "暂无数据".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
