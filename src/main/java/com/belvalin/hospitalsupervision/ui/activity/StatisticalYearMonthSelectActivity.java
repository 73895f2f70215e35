/*
 * Lets the user pick a year and a month on two horizontal center-locating lists, then routes to
 * the next statistics screen for that date. Each list's selection callback writes selectedYear or
 * selectedMonth. RxBus events with codes 10018 and 10019 can move the year or month list to a
 * given position, and that subscription is disposed in onDestroy. The query button checks the date
 * against today, picks the target activity from the user role and a cached branch flag, and passes
 * the year and month on.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.TimeAdapter;
import com.belvalin.hospitalsupervision.model.TimeEntity;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.DataProvider;
import com.belvalin.hospitalsupervision.utils.DateUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.LocateCenterHorizontalView;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择年月的页面
 */

public class StatisticalYearMonthSelectActivity extends BaseActivity {
    @BindView(R.id.recycle_year)
    LocateCenterHorizontalView recycleYear;
    @BindView(R.id.recycle_month)
    LocateCenterHorizontalView recycleMonth;
    private TimeAdapter yearAdapter, monthAdapter;
    private final List<TimeEntity> yearList = new ArrayList<>();
    private final List<TimeEntity> monthList = new ArrayList<>();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Disposable dateSubscription;
    private String queryType;//查询的对象
    private String selectedYear, selectedMonth;//选择的日期
    private String currentDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistical_year_month_select;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Computed once during setup in yyyy-MM-dd form; btnClick uses it as the upper bound for
        // the chosen date.
        currentDate = dateFormat.format(new Date());
        queryType = prefs.getUserRole();
        yearList.addAll(DataProvider.createYears());
        recycleYear.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        recycleYear.setInitPos(1);
        // The year adapter is built with 1 as its last argument and the month adapter with 2.
        yearAdapter = new TimeAdapter(this, yearList, 1);
        recycleYear.setOnSelectedPositionChangedListener(new LocateCenterHorizontalView.OnSelectedPositionChangedListener() {
            @Override
            public void onSelectedPositionChanged(int position) {
                // The size check prevents a division by zero in the modulo. Positions can run past
                // the list end and are folded back, so with 12 entries position 14 maps to index
                // 2.
                if (yearAdapter.getTimes().size() > 0) {
                    int pos = position % yearAdapter.getTimes().size();
                    selectedYear = yearList.get(pos).getYear();
                    LogUtils.d("......." + selectedYear);
                }
            }
        });
        recycleYear.setAdapter(yearAdapter);

        monthList.addAll(DataProvider.createMonths());
        recycleMonth.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        recycleMonth.setInitPos(1);
        monthAdapter = new TimeAdapter(this, monthList, 2);

        recycleMonth.setOnSelectedPositionChangedListener(new LocateCenterHorizontalView.OnSelectedPositionChangedListener() {
            @Override
            public void onSelectedPositionChanged(int position) {
                if (monthAdapter.getTimes().size() > 0) {
                    // Same folding as for years, applied to the month list.
                    int pos = position % monthAdapter.getTimes().size();
                    selectedMonth = monthList.get(pos).getMonth();
                    LogUtils.d("..." + selectedMonth);
                }
            }
        });
        recycleMonth.setAdapter(monthAdapter);
        // Subscribed after both lists have adapters, so an event can move either list; the
        // Disposable is kept for onDestroy.
        dateSubscription = RxBus.getInstance().subscribeOfType(BusEvent.class, event -> onDateEvent(event), throwable -> onError(throwable));
    }

    /**
     * For both codes the event data must be an Integer, because it is cast and unboxed. The two
     * checks are independent, and each moves only its own list.
     */
    private void onDateEvent(BusEvent event) throws Exception {
        if (event.getCode() == 10018) {
            int position = (int) event.getData();
            recycleYear.moveToPosition(position);
        }
        if (event.getCode() == 10019) {
            int position = (int) event.getData();
            recycleMonth.moveToPosition(position);
        }
    }

    /**
     * Errors from the bus subscription are only printed.
     */
    private static void onError(Throwable e) throws Exception {
        e.printStackTrace();
    }

    @OnClick(R.id.btn_query)
    public void btnClick(View view) {
        // Year and month are joined as year-month and checked against today's date; a failing
        // check shows a toast and skips navigation.
        if (!DateUtils.isMonthRangeValid(selectedYear + "-" + selectedMonth, currentDate)) {
            ToastUtils.show(context, "所选日期不能大于当前日期");
            return;
        }
        // Read on every click, so a change to the cached flag is seen on the next query.
        String defaultType = prefs.getSecureString("cache_branch");
        Intent intent = new Intent();
        if ("0".equals(queryType) && !"1".equals(defaultType)) {
            intent.setClass(context, StatisticalAreaAndHospitalActivity.class);
        } else if ("0".equals(queryType) && "1".equals(defaultType) || "1".equals(queryType)) {
            intent.setClass(context, StatisticalHospitalOrDepartActivity.class);
        } else if ("2".equals(queryType)) {
            intent.setClass(context, StatisticalAnalysisActivity.class);
            // For role "2" the hospital comes from prefs rather than from a list: its name and
            // code are passed as name and id.
            intent.putExtra("name", prefs.getHospitalName());
            intent.putExtra("id", prefs.getHospitalCode());
        } else if ("3".equals(queryType)) {
            intent.setClass(context, SelectDepartMentActivity.class);
            intent.putExtra("type", 2);
        } else {
            //如果都不满足,就直接进入分析页面
            intent.setClass(context, StatisticalAnalysisActivity.class);
        }
        LogUtils.d("currSelectYear:" + selectedYear + "currSelectMonth:" + selectedMonth);
        // Every target, including the fallback, receives the selected year and month.
        intent.putExtra("currSelectYear", selectedYear);
        intent.putExtra("currSelectMonth", selectedMonth);
        startActivity(intent);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so no bus event reaches the lists after destruction.
        RxBus.getInstance().disposeSubscription(dateSubscription);
        super.onDestroy();
    }
}
