/*
 * Shows one month's figures for an agency and lets the user choose that month from a horizontal
 * month strip or choose the year and month from a popup. initData seeds selectedYear and
 * selectedMonth from the current date, builds the strip over monthList and makes the first
 * request. Each later change to the pair comes through the strip's item click or the popup's
 * listener, and both update the adapter's highlight and call loadAgencyScore again.
 * loadAgencyScore sends the access token and the year-month to getBzfzff and, on success, hands
 * the result to bindDiseaseData, which writes it into the bound views and picks the panel
 * background from the fee index.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.MonthSelectAdapter;
import com.belvalin.hospitalsupervision.model.AgencyDiseaseEntiry;
import com.belvalin.hospitalsupervision.model.MonthsEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.utils.DataProvider;
import com.belvalin.hospitalsupervision.utils.DateUtils;
import com.belvalin.hospitalsupervision.utils.FormatUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.dialog.DateSelectPopWindow;
import com.belvalin.hospitalsupervision.widget.dialog.IntPairListener;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构评分详情
 */
public class AgencyScoreInfoFragment extends BaseFragment2 {

    /**
     * Horizontal month strip whose adapter holds monthList and the highlighted month; the popup
     * listener scrolls it to position selectedMonth - 1.
     */
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    /**
     * Both year labels are always given the same selectedYear text, in initData and again after a
     * popup selection.
     */
    @BindView(R.id.tv_curr_year)
    TextView tv_curr_year;
    @BindView(R.id.tv_curr_year1)
    TextView tv_curr_year1;

    /**
     * Anchor for the date popup; btnClick opens the popup here rather than at the row that was
     * tapped.
     */
    @BindView(R.id.top_view)
    View top_view;
    /**
     * Made visible on a successful load and hidden when a load fails; a null success result leaves
     * it as it was.
     */
    @BindView(R.id.lv_agency_info)
    LinearLayout lv_agency_info;
    @BindView(R.id.tv_zls)
    TextView tv_zls;
    @BindView(R.id.tv_zfy)
    TextView tv_zfy;
    @BindView(R.id.tv_zfz)
    TextView tv_zfz;
    /**
     * Shows either the formatted fee index or 正常, depending on the threshold test in
     * bindDiseaseData.
     */
    @BindView(R.id.tv_flag)
    TextView tv_flag;
    /**
     * Its background switches between the red and blue drawables on the same fee index test that
     * sets tv_flag.
     */
    @BindView(R.id.lv_agency_disease)
    LinearLayout lv_agency_disease;
    @BindView(R.id.tv_hxbz_number)
    TextView tv_hxbz_number;
    @BindView(R.id.tv_hxzb_percent)
    TextView tv_hxzb_percent;
    @BindView(R.id.tv_hxtjzb_percent)
    TextView tv_hxtjzb_percent;
    @BindView(R.id.tv_zhbz_number)
    TextView tv_zhbz_number;
    @BindView(R.id.tv_zhzb_percent)
    TextView tv_zhzb_percent;
    @BindView(R.id.tv_zhtjzb_percent)
    TextView tv_zhtjzb_percent;
    @BindView(R.id.tv_crbz_number)
    TextView tv_crbz_number;
    @BindView(R.id.tv_crzb_percent)
    TextView tv_crzb_percent;
    @BindView(R.id.tv_crtjzb_percent)
    TextView tv_crtjzb_percent;
    @BindView(R.id.tv_pdbz_number)
    TextView tv_pdbz_number;
    @BindView(R.id.tv_pdzb_percent)
    TextView tv_pdzb_percent;
    @BindView(R.id.tv_pdtjzb_percent)
    TextView tv_pdtjzb_percent;
    @BindView(R.id.tv_pgbz_number)
    TextView tv_pgbz_number;
    @BindView(R.id.tv_pgzb_percent)
    TextView tv_pgzb_percent;
    @BindView(R.id.tv_pgtjzb_percent)
    TextView tv_pgtjzb_percent;
    @BindView(R.id.tv_zcbz_number)
    TextView tv_zcbz_number;
    @BindView(R.id.tv_zczb_percent)
    TextView tv_zczb_percent;
    @BindView(R.id.tv_zctjzb_percent)
    TextView tv_zctjzb_percent;
    @BindView(R.id.tv_1000_down_number)
    TextView tv_1000_down_number;
    @BindView(R.id.tv_1000_down_percent)
    TextView tv_1000_down_percent;
    @BindView(R.id.tv_1000_under_tjzb_percent)
    TextView tv_1000_under_tjzb_percent;
    @BindView(R.id.tv_2000_down_bz_number)
    TextView tv_2000_down_bz_number;
    @BindView(R.id.tv_2000_down_zb_percent)
    TextView tv_2000_down_zb_percent;
    @BindView(R.id.tv_2000_down_tjzb_percent)
    TextView tv_2000_down_tjzb_percent;
    @BindView(R.id.tv_2000_up_bz_number)
    TextView tv_2000_up_bz_number;
    @BindView(R.id.tv_2000_up_zb_percent)
    TextView tv_2000_up_zb_percent;
    @BindView(R.id.tv_2000_up_tjzb_percent)
    TextView tv_2000_up_tjzb_percent;
    /**
     * Replaced by a new popup on each click of the date row; it is built from the current month
     * and year so that it opens on the present selection.
     */
    private DateSelectPopWindow datePopWindow;
    private MonthSelectAdapter monthAdapter;
    /**
     * selectedYear and selectedMonth are the only query state, and every load reads both; the
     * strip treats a month number as one above its position.
     */
    private int selectedYear;
    private int selectedMonth;
    /**
     * Filled once in initData before the adapter is created, then handed to the adapter's
     * constructor.
     */
    private final List<MonthsEntity> monthList = new ArrayList<>();


    // 弹出框
    private void showDateSelectPopup(View view) {
        // The popup constructor takes the month before the year, while the listener below reports
        // the year first.
        datePopWindow =  (DateSelectPopWindow)
                new XPopup.Builder(context)
                        .atView(view)
                        .hasShadowBg(Boolean.valueOf(true))
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        })
                        .asCustom(
                                new DateSelectPopWindow(context, selectedMonth, selectedYear)
                        );

        datePopWindow.setMonthSelectListener(new IntPairListener() {
            // The first argument is stored as the year and the second as the month, and the year
            // labels are refreshed before the reload so the header matches the period that was
            // requested even if the request fails.
            @Override
            public void onIntPairChanged(int second, int first) {
                selectedYear = second;
                selectedMonth = first;
                monthAdapter.setSelectedMonth(selectedMonth);
                // Positions are the month minus one: month 3 scrolls to position 2, and month 1
                // scrolls to position 0.
                mRecycle.scrollToPosition(selectedMonth - 1);
                tv_curr_year.setText(selectedYear + "");
                tv_curr_year1.setText(selectedYear + "");
                loadAgencyScore();
            }
        });

        datePopWindow.show();
    }

    /**
     * Fills every figure view from one result, and this call must stay on the UI thread because it
     * only sets view state. Each count field is followed by the 例 suffix and each share is passed
     * through FormatUtils.toPercent.
     */
    private void bindDiseaseData(AgencyDiseaseEntiry agencyDiseaseEntiry){
        tv_zls.setText(agencyDiseaseEntiry.getZls());
        tv_zfy.setText(agencyDiseaseEntiry.getZfy());
        tv_zfz.setText(agencyDiseaseEntiry.getZfz());

        // Nine groups follow, and each one writes a count, a share and a second share into its own
        // three views, so a new group needs three bound views and three getter calls.
        tv_hxbz_number.setText(agencyDiseaseEntiry.getHxbzls() + "例");
        tv_hxzb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getHxbzzb()));
        tv_hxtjzb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getHxbztjzb()));

        tv_zhbz_number.setText(agencyDiseaseEntiry.getZhbzls() + "例");
        tv_zhzb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getZhbzzb()));
        tv_zhtjzb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getZhbztjzb()));

        tv_crbz_number.setText(agencyDiseaseEntiry.getCrls() + "例");
        tv_crzb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getCrzb()));
        tv_crtjzb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getCrtjzb()));

        tv_pdbz_number.setText(agencyDiseaseEntiry.getDpcls() + "例");
        tv_pdzb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getDpczb()));
        tv_pdtjzb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getDpctjzb()));

        tv_pgbz_number.setText(agencyDiseaseEntiry.getGpcls()  + "例");
        tv_pgzb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getGpczb()));
        tv_pgtjzb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getGpctjzb()));

        tv_zcbz_number.setText(agencyDiseaseEntiry.getZcls() + "例");
        tv_zczb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getZczb()));
        tv_zctjzb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getZctjzb()));

        tv_1000_down_number.setText(agencyDiseaseEntiry.getXyyqls() + "例");
        tv_1000_down_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getXyyqzb()));
        tv_1000_under_tjzb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getXyyqtjzb()));

        tv_2000_down_bz_number.setText(agencyDiseaseEntiry.getYqdlqls() + "例");
        tv_2000_down_zb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getYpdlqzb()));
        tv_2000_down_tjzb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getYpdlqtjzb()));

        tv_2000_up_bz_number.setText(agencyDiseaseEntiry.getDylqls() + "例");
        tv_2000_up_zb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getDylqzb()));
        tv_2000_up_tjzb_percent.setText(FormatUtils.toPercent(agencyDiseaseEntiry.getDylqtjzb()));

        // The fee index arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException and a null throws NullPointerException after all the figures above
        // are already set. The test is strict: 1.05 turns the panel red and shows the formatted
        // value, while exactly 1 shows 正常 on blue.
        if(Double.parseDouble(agencyDiseaseEntiry.getFyzs()) > 1){
            // 费用指数大于1则标红
            tv_flag.setText(FormatUtils.formatDecimal(agencyDiseaseEntiry.getFyzs()));
            lv_agency_disease.setBackgroundResource(R.drawable.icon_red_bg);
        }else{
            tv_flag.setText("正常");
            lv_agency_disease.setBackgroundResource(R.drawable.icon_blue_bg);
        }


    }

    /**
     * The argument bundle is empty; the fragment takes its access token from the session and its date
     * from the current time.
     */
    public static AgencyScoreInfoFragment newInstance() {
        AgencyScoreInfoFragment fragment = new AgencyScoreInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agency_score_info;
    }

    @Override
    public void initData() {
        // The month list and the selection must be in place before the adapter is built, because
        // both go into its constructor and set its first highlight.
        monthList.addAll(DataProvider.createMonthNumbers());
        selectedYear = DateUtils.getCurrentYear();
        selectedMonth = DateUtils.getCurrentMonth();
        tv_curr_year.setText(selectedYear + "");
        tv_curr_year1.setText(selectedYear + "");

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycle.setLayoutManager(layoutManager);

        monthAdapter = new MonthSelectAdapter(context, R.layout.item_select_month, selectedMonth, monthList);

        monthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the strip changes only the month; the year from the popup or from
                // initData stays, and the strip is not scrolled.
                MonthsEntity entity = (MonthsEntity) adapter.getItem(position);
                selectedMonth = entity.getMonth();
                monthAdapter.setSelectedMonth(selectedMonth);
                loadAgencyScore();
            }
        });
        mRecycle.setAdapter(monthAdapter);

        // First request, for the current year and month; later ones come only from the two
        // selection callbacks.
        loadAgencyScore();



    }

    private void loadAgencyScore(){
        // A service is created from the RetrofitManager instance on every load.
        HospitalApi hospitalApi = RetrofitManager.getInstance()
                .createService(HospitalApi.class);
        // The token is read from CacheManager2 at each call, and the period comes from
        // DateUtils.getYearMonth of the current pair. The request is composed through
        // RxLifecycleHelper.bindActivity with the fragment's context.
        hospitalApi.getBzfzff(CacheManager2.getInstance(context).getAccessToken(), DateUtils.getYearMonth(selectedYear,selectedMonth))
                .compose(RxLifecycleHelper.bindActivity(context))
                .subscribe(new DataObserver<AgencyDiseaseEntiry>(context, "") {
                    @Override
                    public void onSuccess(AgencyDiseaseEntiry agencyDiseaseEntiry) {
                        // A null body returns early, which leaves the panel's visibility and the
                        // previous figures on screen.
                        if(null == agencyDiseaseEntiry) return;
                        lv_agency_info.setVisibility(View.VISIBLE);
                        bindDiseaseData(agencyDiseaseEntiry);
                    }
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        // On failure the whole info panel is hidden and the error message is shown
                        // as a toast from the activity.
                        lv_agency_info.setVisibility(View.GONE);
                        ToastUtils.show(activity, throwable.getErrorMsg());
                    }
                });
    }


    /**
     * The date row opens the popup anchored at top_view, not at the clicked row.
     */
    @OnClick({R.id.lv_select_date})
    public void btnClick(View view) {
        //查询选择
        showDateSelectPopup(top_view);
    }


}
