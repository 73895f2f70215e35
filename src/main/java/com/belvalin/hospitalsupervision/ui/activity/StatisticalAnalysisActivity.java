/*
 * Shows one hospital's punch statistics for a chosen year and month: a bar chart of counts per
 * month, a ring chart of punch outcomes with the total in its centre, and a list of the same
 * outcome rates. initViews reads year, month, name and id from the launching Intent, configures
 * both charts and the list, then requests the data. The success callback hands the response to
 * showStatistics, which builds the bar data through createBarData, then the pie slices and the
 * list contents. The axis fields and the adapter are assigned during setup and read in the
 * callback, so the setup calls must come before loadStatistics. Colour lists are filled entry by
 * entry, so colour i belongs to entry i.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.PieData;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.ClockCompleteRateAdapter;
import com.belvalin.hospitalsupervision.model.HospitalPatientEntity;
import com.belvalin.hospitalsupervision.model.PunchRateEntity;
import com.belvalin.hospitalsupervision.model.data.StatisticalData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.chart.ValueSuffixFormatter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Implements the autosize library's CustomAdapt, so this screen is scaled with its own values from
 * getSizeInDp and isBaseOnWidth.
 */
public class StatisticalAnalysisActivity extends BaseActivity implements CustomAdapt {

    @BindView(R.id.barChart)
    BarChart barChart;
    @BindView(R.id.pieChart)
    PieChart pieChart;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_hospitalName_or_departName)
    TextView tv_hospitalName_or_departName;
    /**
     * Set to GONE in initViews and made visible only after a non-null response, so the panel never
     * shows empty charts.
     */
    @BindView(R.id.lv_info)
    LinearLayout lv_info;

    /**
     * Year and month are kept as the strings taken from the Intent and passed unchanged to the
     * request.
     */
    private String year;
    private String month;
    private String hospitalName;
    private String hospitalId;

    /**
     * Starts empty and only seeds the adapter; showStatistics later hands the adapter the
     * response's summary list.
     */
    private final List<PunchRateEntity> punchRateList = new ArrayList<>();
    private ClockCompleteRateAdapter clockAdapter;
    private final List<HospitalPatientEntity> patientList = new ArrayList<>();

    /**
     * Appended to once per bar in createBarData, in the same order as the entries, so each colour
     * lines up with its bar.
     */
    private final List<Integer> barColors = new ArrayList<>();
    private final List<Integer> pieColors = new ArrayList<>();

    private final ArrayList<PieEntry> pieEntries = new ArrayList<>();

    /**
     * Assigned in initBarChart; createBarData and showStatistics dereference xAxis, so
     * initBarChart must run first.
     */
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;


    /**
     * Turns each entity into one bar at x = month with height = number. The entity whose isChoose
     * is 1 gets the highlight colour and all others the default colour. Setting the label count to
     * the list size asks for one label per bar; for example, 12 entities request 12 x labels.
     */
    private BarData createBarData(List<HospitalPatientEntity> list) {
        xAxis.setLabelCount(list.size());
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            HospitalPatientEntity entity = list.get(i);
            entries.add(new BarEntry(entity.getMonth(), entity.getNumber()));
            if (entity.getIsChoose() == 1) {
                barColors.add(getResources().getColor(R.color.title_bar_color));
            } else {
                barColors.add(getResources().getColor(R.color.bar_default_color));
            }
        }
        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setColors(barColors);
        barDataSet.setBarBorderWidth(1f);
        barDataSet.setFormSize(15f);
        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(12f);
        barDataSet.setValueTextColor(getResources().getColor(R.color.title_bar_color));
        // Casting to int drops any fraction, so a value of 7.0 prints as "7" and 7.9 as "7".
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) value + "";
            }
        });

        BarData data = new BarData(barDataSet);
        // Bars are 0.6 x units wide, leaving a 0.4 gap between neighbouring months.
        data.setBarWidth(0.6f);
        return data;
    }

    /**
     * Fills both charts and the rate list from one response: bars from the number list, slices and
     * list rows from the summary list.
     */
    private void showStatistics(StatisticalData data) {

        BarData barData = createBarData(data.getNumberList());

        // Bars are centred on their x value with a half width of 0.3, so the extra 0.5 keeps the
        // last bar inside the axis; if the months run up to 12, the maximum becomes 12.5.
        xAxis.setAxisMaximum(barData.getXMax() + 0.5f);
        barChart.setData(barData);

        List<PunchRateEntity> list = data.getSummaryList();
        ArrayList<PieEntry> pieList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PunchRateEntity entity = list.get(i);
            // The raw percent becomes the slice weight; setUsePercentValues in initPieChart
            // normalises the weights, so they need not sum to 100.
            float percent = entity.getPercent();
            if (entity.getFlag() == 0) {//打卡失败
                pieColors.add(getResources().getColor(R.color.clock_fail_color));
            } else if (entity.getFlag() == 1) {//未打卡
                pieColors.add(getResources().getColor(R.color.not_clock_color));
            } else {
                pieColors.add(getResources().getColor(R.color.title_bar_color));
            }
            pieList.add(new PieEntry(percent));
        }

        // The label is four characters followed by a newline and the total; for a total of 36 the
        // string has length 7, so the first two spans cover [0,4) and the last two cover [4,7),
        // the newline and the number.
        String total = "总打卡数\n" + data.getTotal();
        SpannableString sp = new SpannableString(total);
        sp.setSpan(new StyleSpan(Typeface.NORMAL), 0, 4, 0);
        sp.setSpan(new RelativeSizeSpan(0.8f), 0, 4, 0);//设置字体大小

        sp.setSpan(new StyleSpan(Typeface.BOLD), 4, sp.length(), 0);
        sp.setSpan(new RelativeSizeSpan(1.7f), 4, sp.length(), 0);//设置字体大小
        pieChart.setCenterText(sp);
        pieChart.setCenterTextColor(getResources().getColor(R.color.login_input_color));

        pieChart.animateY(1000, com.github.mikephil.charting.animation.Easing.EaseInOutQuad);

        PieDataSet dataSet = new PieDataSet(pieList, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setColors(pieColors);
        PieData pieData = new PieData(dataSet);
        // Slice values stay hidden, so the ring shows only colours and the centre text.
        pieData.setDrawValues(false);
        pieChart.setData(pieData);

        //填充 打卡率列表
        clockAdapter.setNewData(list);

    }


    /**
     * Sends the access token from prefs plus the hospital id, year and month from the Intent; the
     * response is delivered to showStatistics.
     */
    private void loadStatistics() {

        RetrofitManager.getInstance().createService(HospitalApi.class)
                .getStatisticalData(prefs.getAccessToken(), hospitalId, year, month)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<StatisticalData>(this, "") {
                    @Override
                    public void onSuccess(StatisticalData statisticalData) {
                        // A null body returns early, so lv_info stays hidden and the charts stay
                        // empty.
                        if (statisticalData == null) {
                            return;
                        }
                        lv_info.setVisibility(View.VISIBLE);
                        showStatistics(statisticalData);
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        // On failure the server's error message is shown as a toast, and the info
                        // panel stays hidden.
                        ToastUtils.show(context, responeThrowable.getErrorMsg());
                    }
                });

    }

    /**
     * Must run before any data arrives, because it stores the axis handles that createBarData and
     * showStatistics use.
     */
    private void initBarChart() { //柱状图初始化
        barChart.setBackgroundColor(Color.WHITE);
        barChart.setDrawGridBackground(false); //如需在图表背景绘制网格，请将此项设置为true。

        barChart.setDrawBarShadow(false);//是否显示每个bar阴影的背景值。

        //true - 突出显示整个bar。
        //false - 突出显示此bar的高度。
        barChart.setHighlightFullBarEnabled(false);

        barChart.setDrawBorders(false);
        barChart.animateY(1000);
        barChart.getDescription().setEnabled(false);

        // With touch off, the bars cannot be highlighted, zoomed or dragged.
        barChart.setTouchEnabled(false);

        xAxis = barChart.getXAxis();
        xAxis.setAxisLineColor(getResources().getColor(R.color.communal_driver_color));
        xAxis.setTextColor(getResources().getColor(R.color.example_txt_color));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        ValueSuffixFormatter custom = new ValueSuffixFormatter("月");

        xAxis.setValueFormatter(custom);

        leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridColor(getResources().getColor(R.color.communal_driver_color));
        leftAxis.setTextColor(getResources().getColor(R.color.example_txt_color));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // The value axis starts at zero and leaves 15 percent headroom above the tallest bar, so
        // the value text drawn on top of the bar still fits.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setSpaceTop(15f);

        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) value + "";
            }
        });

        rightAxis = barChart.getAxisRight();
        // Only the left axis carries labels; the right one and the legend are turned off.
        rightAxis.setEnabled(false);

        barChart.getLegend().setEnabled(false);
    }

    private void initPieChart() {    //初始化饼图
        pieChart.setDrawEntryLabels(false);
        pieChart.setUsePercentValues(true);//显示百分比
        pieChart.getDescription().setEnabled(false);//不显示描述
        pieChart.setRotationEnabled(true);

        pieChart.setExtraOffsets(2.f, 2.f, 2.f, 2.f);
        pieChart.setTransparentCircleAlpha(255);
        pieChart.setTransparentCircleColor(Color.WHITE);
        // A zero radius removes the translucent ring, so only the white hole, 70 percent of the
        // radius, remains and the chart reads as a thin ring.
        pieChart.setTransparentCircleRadius(0f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(70.f);

        pieChart.setDrawCenterText(true);
        pieChart.getLegend().setEnabled(false);
    }

    /**
     * Creates the adapter over the empty punchRateList; this must run before loadStatistics,
     * because showStatistics calls clockAdapter.setNewData.
     */
    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        clockAdapter = new ClockCompleteRateAdapter(this, R.layout.item_clock_complete_rate, punchRateList);
        mRecyclerView.setAdapter(clockAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistical_analysis;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        lv_info.setVisibility(View.GONE);
        month = getIntent().getStringExtra("currSelectMonth");
        year = getIntent().getStringExtra("currSelectYear");
        hospitalName = getIntent().getStringExtra("name");
        hospitalId = getIntent().getStringExtra("id");
        LogUtils.d("currSelectYear:" + year + "currSelectMonth:" + month + "...id:" + hospitalId);
        tv_hospitalName_or_departName.setText(hospitalName);
        //初始化
        initBarChart();
        initPieChart();
        //填充 打卡率列表
        initRecyclerView();
        //加载打卡统计信息
        loadStatistics();

    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar(){
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    /**
     * Together with isBaseOnWidth returning false, autosize scales this screen so that its height
     * counts as 640 dp.
     */
    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
