package com.belvalin.hospitalsupervision.ui;

import static com.belvalin.hospitalsupervision.JobSession.await;
import static com.belvalin.hospitalsupervision.JobSession.click;
import static com.belvalin.hospitalsupervision.JobSession.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.JobSession;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.ui.activity.AgencyDiseaseDataActivity;
import com.belvalin.hospitalsupervision.ui.activity.AgencyDoctorDataActivity;
import com.belvalin.hospitalsupervision.ui.activity.ExceptionDetailActivity;
import com.belvalin.hospitalsupervision.ui.activity.InformationOpenActivity;
import com.belvalin.hospitalsupervision.widget.dialog.CalendarSelectPopWindow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.YearMonth;

@RunWith(RobolectricTestRunner.class)
public class InstitutionPerformanceJobTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Before
    public void logIn() {
        JobSession.login("13800000002", "123456");
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Picks last month on the screen's year and month picker: the screens open on last month's number in the
     * current year (December of this year in January), so the year is picked too.
     */
    private static void pickLastMonth(View button) {
        click(button);
        View picker = popup();
        YearMonth last = YearMonth.now().minusMonths(1);
        // The picker's tabs are the screen's year and the two before it.
        click(((ViewGroup) picker.findViewById(R.id.tb)).getChildAt(2 - (YearMonth.now().getYear() - last.getYear())));
        RecyclerView months = picker.findViewById(R.id.recycle);
        months.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        months.layout(0, 0, 600, 600);
        await(() -> months.findViewHolderForAdapterPosition(last.getMonthValue() - 1) != null);
        click(months.findViewHolderForAdapterPosition(last.getMonthValue() - 1).itemView);
    }

    /** The stand-in dates the hospital's DIP cases last month, picked on both screens. */
    @Test
    public void diseaseCasesAndTheirMonthlyCostShowForLastMonth() {
        AgencyDiseaseDataActivity disease = JobSession.start(AgencyDiseaseDataActivity.class, new Intent());
        pickLastMonth(disease.findViewById(R.id.lv_select_date));
        await(() -> "5".equals(text(disease, R.id.tv_zls)));
        assertEquals("11300.00", text(disease, R.id.tv_zfy));

        InformationOpenActivity open = JobSession.start(InformationOpenActivity.class, new Intent());
        pickLastMonth(open.findViewById(R.id.lv_select_date));
        await(() -> "3400.00".equals(text(open, R.id.tv_jgjcfy)));
        // The year's months, in the table beside the line chart (drawn from the same rows).
        RecyclerView months = open.findViewById(R.id.recycle_agency_statistics);
        await(() -> months.getAdapter().getItemCount() > 0);
        int last = months.getAdapter().getItemCount() - 1;
        // The screen's weighted lists leave this one no height on Robolectric's small screen: it is given room
        // (again after each reply, as the opening month's and the picked month's both refill it).
        await(() -> {
            months.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            months.layout(0, 0, 600, 1200);
            return months.findViewHolderForAdapterPosition(last) != null;
        });
        View row = months.findViewHolderForAdapterPosition(last).itemView;
        assertEquals(YearMonth.now().minusMonths(1).toString().replace("-", ""), ((TextView) row.findViewById(R.id.tv_year_month)).getText().toString());
        assertEquals("11300.00", ((TextView) row.findViewById(R.id.tv_zfy)).getText().toString());
    }

    /** Doctors by level; record exceptions of a range picked on the calendar, then their doctors by department. */
    @Test
    public void doctorsAndRecordExceptionsOfAPickedRange() {
        AgencyDoctorDataActivity agency = JobSession.start(AgencyDoctorDataActivity.class, new Intent());
        await(() -> shows(agency, "教授"));
        click(((ViewGroup) agency.findViewById(R.id.tb)).getChildAt(1));
        click(agency.findViewById(R.id.lv_select_date));
        // The stand-in dates the exceptions two months back; the calendar lists months from 2020-01, Monday first.
        YearMonth month = YearMonth.now().minusMonths(2);
        int index = (int) java.time.temporal.ChronoUnit.MONTHS.between(YearMonth.of(2020, 1), month);
        int blanks = month.atDay(1).getDayOfWeek().getValue() - 1;
        CalendarSelectPopWindow calendar = (CalendarSelectPopWindow) popup();
        calendar.onDaySelected(index, blanks);
        calendar.onDaySelected(index, blanks + month.lengthOfMonth() - 1);
        await(() -> "4".equals(text(agency, R.id.tv_ljsh)));
        assertEquals("3", text(agency, R.id.tv_xysj));

        click(agency.findViewById(R.id.lv_exception_depart));
        ExceptionDetailActivity detail = JobSession.next(agency, ExceptionDetailActivity.class);
        RecyclerView doctors = detail.findViewById(R.id.recycle);
        await(() -> shows(detail, "心内科  1例") && doctors.getAdapter().getItemCount() == 3);
        // The popup is built from the department list that the screen loads beside the doctors.
        await(() -> !((java.util.List<?>) ReflectionHelpers.getField(detail, "departments")).isEmpty());
        click(detail.findViewById(R.id.lv_select_depart));
        View row = JobSession.find(popup(), "骨科");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
        await(() -> shows(detail, "吴医生") && doctors.getAdapter().getItemCount() == 1);
    }
}
