/*
 * Drives a monthly statistics screen where a horizontal month strip and a date popup both set year
 * and month. Any change calls loadStatistics, which fires two independent requests for that
 * year-month. The getcjfybzTop10 result fills the top list and the tv_jgjcfy label, or hides the
 * lv_agency_info block. The getjgsj result refills statisticsList, the one list read by both the
 * statistics adapter and the line chart. The tab bar only changes tabIndex and redraws the chart
 * from the cached statisticsList, so switching tabs never calls the network. initData must run
 * first, since it creates every adapter the callbacks use.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.AgencyStatisticsAdapter;
import com.belvalin.hospitalsupervision.adapter.AgencyTopAdapter;
import com.belvalin.hospitalsupervision.adapter.MonthSelectAdapter;
import com.belvalin.hospitalsupervision.model.AgencyDiseaseEntiry;
import com.belvalin.hospitalsupervision.model.AgencyStatisticsEntiry;
import com.belvalin.hospitalsupervision.model.MonthsEntity;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.utils.DataProvider;
import com.belvalin.hospitalsupervision.utils.DateUtils;
import com.belvalin.hospitalsupervision.utils.LineChartUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.dialog.DateSelectPopWindow;
import com.belvalin.hospitalsupervision.widget.dialog.IntPairListener;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合统计
 */
public class AgencyInfoStatisticsFragment extends BaseFragment2 {

    @BindView(R.id.top_view)
    View top_view;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.tv_curr_year)
    TextView tv_curr_year;
    @BindView(R.id.tv_curr_year1)
    TextView tv_curr_year1;
    @BindView(R.id.tv_jgjcfy)
    TextView tv_jgjcfy;

    @BindView(R.id.tb)
    CommonTabLayout tb;


    @BindView(R.id.lv_agency_info)
    LinearLayout lv_agency_info;

    @BindView(R.id.recycle_agency_top)
    RecyclerView recycle_agency_top;
    @BindView(R.id.recycle_agency_statistics)
    RecyclerView recycle_agency_statistics;
    @BindView(R.id.line_chart)
    LineChart lineChart;

    @BindView(R.id.lv_agency_statistics_info)
    LinearLayout lv_agency_statistics_info;

    private AgencyTopAdapter topAdapter;
    private AgencyStatisticsAdapter statisticsAdapter;
    private final List<AgencyDiseaseEntiry> diseaseList = new ArrayList<>();
    private final List<AgencyStatisticsEntiry> statisticsList = new ArrayList<>();

    /**
     * Order matters: the selected tab position is passed to LineChartUtils as tabIndex, so
     * position i picks the series for tabTitles[i].
     */
    private final String[] tabTitles = new String[]{"总费用", "总例数", "总分值", "费用指数"};
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();


    private MonthSelectAdapter monthAdapter;
    private DateSelectPopWindow datePopWindow;

    private View emptyView;

    /**
     * The period sent with both requests; it is set in initData and changed only by the month
     * strip and the date popup.
     */
    private int year;
    private int month;
    /**
     * Survives reloads, so newly fetched data is drawn with the tab that was last chosen.
     */
    private int tabIndex;

    /**
     * Filled once from DataProvider in initData and shared with monthAdapter as its item list.
     */
    private final List<MonthsEntity> months = new ArrayList<>();

    public static AgencyInfoStatisticsFragment newInstance() {
        AgencyInfoStatisticsFragment fragment = new AgencyInfoStatisticsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agency_statistics;
    }

    private void initTabs() {
        // Adds one entry per title, in order, so a tab's position equals the index of its title.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }
        tb.setTabData(tabEntities);
        tb.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabIndex = position;
                // Redraws the chart from the data already held in statisticsList, with no new
                // request.
                LineChartUtils.setupLineChart(activity, lineChart, statisticsList, tabIndex);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void initData() {
        initTabs();
        months.addAll(DataProvider.createMonthNumbers());
        // The screen opens on the current year and month, and that month is also given to
        // monthAdapter as its first selection.
        year = DateUtils.getCurrentYear();
        month = DateUtils.getCurrentMonth();
        tv_curr_year.setText(year + "");
        tv_curr_year1.setText(year + "");
        final LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecycle.setLayoutManager(manager);
        monthAdapter = new MonthSelectAdapter(activity, R.layout.item_select_month, month, months);
        monthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Only the month changes here; the year stays as it was, for example the value
                // picked earlier in the popup.
                month = ((MonthsEntity) adapter1.getItem(position)).getMonth();
                monthAdapter.setSelectedMonth(month);
                loadStatistics();
            }
        });
        mRecycle.setAdapter(monthAdapter);

        recycle_agency_top.setLayoutManager(new LinearLayoutManager(activity));
        topAdapter = new AgencyTopAdapter(activity, R.layout.item_agency_top_statistics, diseaseList);

        // Inflated against the list's parent with attachToRoot false, so it gets layout params
        // without being added. BaseQuickAdapter shows it whenever the top list has no rows, for
        // example after setNewData(null).
        emptyView = getLayoutInflater().inflate(R.layout.layout_agency_statistic_top__empty, (ViewGroup) recycle_agency_top.getParent(), false);
        topAdapter.setEmptyView(emptyView);
        recycle_agency_top.setAdapter(topAdapter);

        recycle_agency_statistics.setLayoutManager(new LinearLayoutManager(activity));
        statisticsAdapter = new AgencyStatisticsAdapter(activity, R.layout.item_agency_statistics, statisticsList);
        recycle_agency_statistics.setAdapter(statisticsAdapter);
        // The first load, placed after all three adapters exist because the callbacks write into
        // them.
        loadStatistics();
    }

    private void loadStatistics() {
        // The two requests run independently, so their callbacks may arrive in either order, and
        // one can fail while the other succeeds.
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .getcjfybzTop10(CacheManager2.getInstance(context).getAccessToken(), DateUtils.getYearMonth(year, month))
                .compose(RxLifecycleHelper.bindActivity(activity))
                .subscribe(new DataObserver<List<AgencyDiseaseEntiry>>(activity, "") {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        // Failure hides the block but leaves the adapter's earlier rows in place.
                        lv_agency_info.setVisibility(View.GONE);
                        ToastUtils.show(context, throwable.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(List<AgencyDiseaseEntiry> list) {
                        if (list != null && list.size() > 0) {
                            // The label takes its value from the first item only.
                            tv_jgjcfy.setText(list.get(0).getJgcjfy());

                            lv_agency_info.setVisibility(View.VISIBLE);
                            topAdapter.setNewData(list);
                        } else {
                            ToastUtils.show(context, "暂无数据");
                            // Passing null empties the adapter, which brings up emptyView.
                            topAdapter.setNewData(null);
                            lv_agency_info.setVisibility(View.GONE);
                        }
                    }
                });
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .getjgsj(CacheManager2.getInstance(context).getAccessToken(), DateUtils.getYearMonth(year, month))
                .compose(RxLifecycleHelper.bindActivity(activity))
                .subscribe(new DataObserver<List<AgencyStatisticsEntiry>>(activity, false) {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        ToastUtils.show(context, throwable.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(List<AgencyStatisticsEntiry> list) {
                        if (list != null && list.size() > 0) {
                            // Cleared and refilled in place because the tab listener and the chart
                            // read this same list; setNewData then hands the adapter that same
                            // list.
                            statisticsList.clear();
                            statisticsList.addAll(list);
                            statisticsAdapter.setNewData(statisticsList);
                            LineChartUtils.setupLineChart(activity, lineChart, statisticsList, tabIndex);
                        } else {
                            // On an empty result only a toast appears; the list, the table and the
                            // chart keep showing the earlier period's data.
                            ToastUtils.show(context, "暂无数据");
                        }
                    }
                });
    }

    @OnClick({R.id.lv_select_date})
    public void btnClick(View v) {
        // Opens the date popup anchored at top_view, not at the view that was clicked.
        onErrorViewClick(top_view);
    }

    private void onErrorViewClick(View view) {
        // Builds a new popup on each click, starting from the current month and year; the field
        // keeps only the most recent one.
        datePopWindow = (DateSelectPopWindow) new XPopup.Builder(activity)
                .atView(view)
                .hasShadowBg((Boolean) true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .asCustom(new DateSelectPopWindow(activity, month, year));
        datePopWindow.setMonthSelectListener(new IntPairListener() {
            @Override
            public void onIntPairChanged(int year1, int month1) {
                year = year1;
                month = month1;
                monthAdapter.setSelectedMonth(month);
                // Scrolls to position month - 1, so picking month 3 brings adapter position 2 into
                // view.
                mRecycle.scrollToPosition(month - 1);
                tv_curr_year.setText(year + "");
                tv_curr_year1.setText(year + "");
                // Reloads both requests for the newly chosen year and month.
                loadStatistics();
            }
        });
        datePopWindow.show();
    }
}
