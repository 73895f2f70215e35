/*
 * Shows department exception statistics for a chosen date range: three summary counts, plus two
 * child tabs with a department list and a top ranking. initData sets the default range, recovers
 * tab children by tag, builds the tabs and the calendar popup, then calls loadExceptionData(0),
 * whose result creates the first tab with the fetched data. Picking a new range in the popup
 * updates the labels and the inherited queryParams, then reloads with refreshType 1; that reload
 * posts its result as bus event 10021 instead of rebuilding the tabs. startDate and endDate are
 * shared by the request and the popup.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.XPopup;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.ExceptionDepartTotalEntity;
import com.belvalin.hospitalsupervision.model.MonthEntity;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.model.data.ExceptionDepartData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.ui.activity.ExceptionDetailActivity;
import com.belvalin.hospitalsupervision.utils.DataProvider;
import com.belvalin.hospitalsupervision.utils.DateUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.dialog.CalendarSelectPopWindow;
import com.belvalin.hospitalsupervision.widget.dialog.PairSelectListener;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordExceptionFragment extends BaseFragment2 {


    @BindView(R.id.lv_select_date)
    LinearLayout lv_select_date;
    @BindView(R.id.img_arrow)
    ImageView img_arrow;

    @BindView(R.id.tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;

    /**
     * Built once in initData through showCalendar; after that btnClick only shows or dismisses it.
     */
    private CalendarSelectPopWindow calendarPopWindow;
    /**
     * Public and copied into queryParams whenever it changes, in initData and in onPairSelected.
     */
    public String startDate;
    public String endDate;

    private FragmentManager fragmentManager;

    @BindView(R.id.tb)
    CommonTabLayout tb;

    @BindView(R.id.lv_depart_info)
    LinearLayout lv_depart_info;
    @BindView(R.id.tv_xysj)
    TextView tv_xysj;
    @BindView(R.id.tv_ljsh)
    TextView tv_ljsh;
    @BindView(R.id.tv_wczg)
    TextView tv_wczg;


    /**
     * Month list for the calendar popup, created in initData before showCalendar needs it.
     */
    private List<MonthEntity> months;

    private final String[] titles = {
            "异常科室列表","异常科室TOP10"
    };
    private final ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();
    private ExceptionDepartMentListFragment departmentListFragment;
    private ExceptionDepartTopFragment topFragment;

    /**
     * Last non-null successful response; a child fragment receives it only when showTab first
     * creates it, so a tab first opened after a reload gets the newer data.
     */
    private ExceptionDepartData departData;

    /**
     *
     * @param refreshType  0 初次加载  1  时间监听加载
     */
    private void loadExceptionData(int refreshType) {

        // Both dates are sent as held in the fields, so they must be set before the first call,
        // which initData does.
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .getExcepDeparData(CacheManager2.getInstance(context).getAccessToken(), startDate, endDate)
                .compose(RxLifecycleHelper.bindActivity(context))
                .subscribe(new DataObserver<ExceptionDepartData>(context,"") {
                    @Override
                    public void onSuccess(ExceptionDepartData data) {
                        // A null body returns early: no summary update, no tab shown and no event
                        // posted.
                        if (data == null) return;
                        departData = data;
                        if (data.getYbysycTj() != null) {
                            ExceptionDepartTotalEntity  entity = data.getYbysycTj();
                            // The three summary labels take the counts as returned; when the
                            // totals object is absent they keep their previous text.
                            tv_xysj.setText(entity.getXyls());
                            tv_ljsh.setText(entity.getLjls());
                            tv_wczg.setText(entity.getWczgls());

                        }
                        // On a date-range reload the tabs already exist, so the data is broadcast
                        // and showTab is not called again.
                        if (refreshType == 1) {
                            RxBus.getInstance().post(new BusEvent(10021, data));
                            return ;
                        }
                        showTab(0);
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        // A failure shows the server message and blanks the three counts;
                        // departData keeps its previous value, so a first-load failure creates the
                        // list tab with null data.
                        ToastUtils.show(context,e.getErrorMsg());
                        tv_xysj.setText("");
                        tv_ljsh.setText("");
                        tv_wczg.setText("");
                        if (refreshType == 1) {
                            // A failed reload still posts event 10021, with null as its payload.
                            RxBus.getInstance().post(new BusEvent(10021,null));
                            return ;
                        }

                        showTab(0);
                    }
                });
    }

    private void showTab(int position) {
        // Same hide-then-show pattern as a lazy tab host: each child is created on its first
        // selection with the current departData and its tag, and only shown afterwards.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideAllFragments(ft);
        switch (position) {
            case 0:
                if (departmentListFragment == null) {
                    departmentListFragment = ExceptionDepartMentListFragment.newInstance(departData);
                    ft.add(R.id.content, departmentListFragment, "departList");
                } else {
                    ft.show(departmentListFragment);
                }
                break;
            case 1:
                if (topFragment == null) {
                    topFragment = ExceptionDepartTopFragment.newInstance(departData);
                    ft.add(R.id.content,topFragment, "departTop");
                } else {
                    ft.show(topFragment);
                }
                break;
            default:
                break;
        }

        // Selecting through the bar already moves its indicator, but calls from loadExceptionData
        // need this line to mark position 0.
        tb.setCurrentTab(position);
        ft.commitAllowingStateLoss();
    }

    private void hideAllFragments(FragmentTransaction ft) {
        if (departmentListFragment != null) ft.hide(departmentListFragment);
        if (topFragment != null) ft.hide(topFragment);
    }

    private void showCalendar(View view) {
        // The popup is anchored to the given view and receives the arrow image, the month list and
        // the current range; building it does not display it.
        calendarPopWindow = (CalendarSelectPopWindow) new XPopup.Builder(context)
                .atView(view)
                .hasShadowBg(Boolean.valueOf(true))
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }).asCustom(new CalendarSelectPopWindow(context, img_arrow, months,startDate,endDate));
        calendarPopWindow.setOnCalendarSelectListener(new PairSelectListener() {
            @Override
            public void onPairSelected(String start, String end) {
                // The chosen range replaces the fields, labels and queryParams before the reload,
                // so loadExceptionData sends the new dates.
                startDate = start;
                endDate = end;
                tv_start_date.setText(startDate);
                tv_end_date.setText(endDate);
                queryParams.startDate = startDate;
                queryParams.endDate = endDate;
                loadExceptionData(1);
            }
        });
    }

    public static MedicalRecordExceptionFragment newInstance() {
        MedicalRecordExceptionFragment fragment = new MedicalRecordExceptionFragment();
        Bundle bundle=new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initTabs() {
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i]));
        }
        tb.setTabData(tabEntities);
        tb.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medical_record_exception;
    }

    @Override
    public void initData() {
        // The default range runs from DateUtils' default query date up to today.
        startDate = DateUtils.getDefaultQueryDate();
        endDate = DateUtils.getToday();
        queryParams.startDate = startDate;
        queryParams.endDate = endDate;
        tv_start_date.setText(startDate);
        tv_end_date.setText(endDate);

        months = DataProvider.createCalendarMonths();
        fragmentManager = getChildFragmentManager();
        // Children retained by the child manager are recovered by tag, so showTab shows them
        // instead of adding duplicates.
        departmentListFragment = (ExceptionDepartMentListFragment) fragmentManager.findFragmentByTag("departList");
        topFragment = (ExceptionDepartTopFragment) fragmentManager.findFragmentByTag("departTop");
        initTabs();

        // Must come after startDate, endDate and months are set, because the popup is constructed
        // with them.
        showCalendar(lv_select_date);

        loadExceptionData(0);

        LogUtils.d("时间：" + DataProvider.getFirstDayOffset("2020-05-01"));
    }


    @OnClick({R.id.lv_select_date,R.id.lv_exception_depart})
    public void btnClick(View view){
        switch (view.getId()) {
            case R.id.lv_select_date:
                // The date row toggles the popup: an open popup is dismissed, otherwise it is
                // shown.
                if (calendarPopWindow != null && calendarPopWindow.isShow()) {
                    calendarPopWindow.dismiss();

                } else {
                    calendarPopWindow.show();
                }

                break;
            case R.id.lv_exception_depart:
                // The department row opens ExceptionDetailActivity without extras.
                startActivity(new Intent(context, ExceptionDetailActivity.class));
                break;

            default:
                break;
        }
    }

}
