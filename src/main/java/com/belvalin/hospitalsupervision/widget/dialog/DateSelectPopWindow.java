/*
 * Lets the user pick a year and a month in a popup, with the years as tabs and the months in a
 * grid below them. Switching tabs only changes currentYear. Tapping a month stores it, moves the
 * adapter's highlight and sends the (year, month) pair to the IntPairListener before the popup
 * closes. Clicking the lv_select_date layout closes the popup without reporting anything.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.MonthSelectAdapter;
import com.belvalin.hospitalsupervision.global.MyApplication;
import com.belvalin.hospitalsupervision.model.MonthsEntity;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.utils.DataProvider;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DateSelectPopWindow extends PartShadowPopupView {

    CommonTabLayout tabLayout;
    RecyclerView recyclerView;
    LinearLayout selectDateLayout;
    private final ArrayList<CustomTabEntity> yearTabs = new ArrayList<>();

    /**
     * Replaced in initYearTabs by three years counted back from currentYear before any tab is
     * built.
     */
    private String[] years=new String[]{
            "2019",
            "2020",
            "2021"};
    private final List<MonthsEntity> months=new ArrayList<>();
    private MonthSelectAdapter monthAdapter;
    private IntPairListener monthSelectListener;
    /**
     * Year and month reported together on a month tap; the year comes from the constructor or the
     * last selected tab.
     */
    private int currentMonth;
    private int currentYear;

    public DateSelectPopWindow(Context context, int currentMonth, int currentYear) {
        super(context);
        this.currentMonth=currentMonth;
        this.currentYear=currentYear;
    }

    /** 设置年份选择标签 */
    private void initYearTabs() {
        // For a current year Y the tabs read Y-2, Y-1, Y, oldest on the left.
        years=new String[]{
                currentYear-2+"",
                currentYear-1+"",
                currentYear+"",
        };
        for (int i = 0; i < years.length; i++) {
            yearTabs.add(new TabEntity(years[i]));
        }
        // Needs tabLayout, so initYearTabs must run after findViewById in onCreate.
        tabLayout.setTabData(yearTabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only records the year; nothing is reported until a month is tapped.
                currentYear=Integer.parseInt(years[position]);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        List<String> asList=Arrays.asList(years);
        // currentYear was used to build the last entry, so this lookup finds index 2 and selects
        // the rightmost tab.
        int index=asList.indexOf(currentYear+"");
        tabLayout.setCurrentTab(index);
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_date_selector;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tabLayout=findViewById(R.id.tb);
        recyclerView=findViewById(R.id.recycle);
        selectDateLayout=findViewById(R.id.lv_select_date);
        selectDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateSelectPopWindow.this.dismiss();
            }
        });
        initYearTabs();

        // Adds the model items that the month grid shows.
        months.addAll(DataProvider.createMonthNumbers());
        // Six columns per row of months.
        GridLayoutManager manager=new GridLayoutManager(MyApplication.getAppContext(),6);
        recyclerView.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration.Builder(MyApplication.getAppContext())
                .colorResId(R.color.white)
                .sizeResId(R.dimen.dp_15)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        LogUtils.d("currSelectMonth:"+currentMonth);
        // currentMonth is passed in so the month in effect when the popup opens is highlighted
        // from the start.
        monthAdapter = new MonthSelectAdapter(MyApplication.getAppContext(), R.layout.item_select_month2,currentMonth,months);
        monthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MonthsEntity item = (MonthsEntity) adapter.getItem(position);
                // Updates the month that is sent to the listener and highlighted in the adapter.
                currentMonth=item.getMonth();
                monthAdapter.setSelectedMonth(currentMonth);
                // Without a listener the handler returns before dismiss, so the popup stays open
                // after the highlight moves.
                if (monthSelectListener!=null){
                    monthSelectListener.onIntPairChanged(currentYear,currentMonth);
                }else{
                    return;
                }
                DateSelectPopWindow.this.dismiss();
            }
        });
        recyclerView.setAdapter(monthAdapter);

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }
    public void setMonthSelectListener(IntPairListener listener){
        monthSelectListener=listener;
    }
}
