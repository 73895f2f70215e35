/*
 * Shows one institution's key-disease figures for a chosen year and month, fetched with
 * HospitalApi.getBzfzff. initViews sets the period to the current year and month, builds a
 * horizontal month strip and sends the first request. Picking a month in the strip, or a year and
 * month in the date popup, updates the shared selectedYear and selectedMonth and sends a new
 * request. A successful response is written into the bound text views by showData. A failure hides
 * the info block and shows a toast with the error message.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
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
import com.belvalin.hospitalsupervision.widget.TitleView;
import com.belvalin.hospitalsupervision.widget.dialog.DateSelectPopWindow;
import com.belvalin.hospitalsupervision.widget.dialog.IntPairListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 医疗机构重点疾病数据
 */

public class AgencyDiseaseDataActivity extends BaseActivity {

    /**
     * The view fields are package-private because AgencyDiseaseDataActivity_ViewBinding assigns
     * them directly; they are null before binding and again after unbind.
     */
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.tv_curr_year)
    TextView tv_curr_year;
    @BindView(R.id.tv_curr_year1)
    TextView tv_curr_year1;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.lv_agency_info)
    LinearLayout lv_agency_info;
    @BindView(R.id.tv_zls)
    TextView tv_zls;
    @BindView(R.id.tv_zfy)
    TextView tv_zfy;
    @BindView(R.id.tv_zfz)
    TextView tv_zfz;
    @BindView(R.id.tv_flag)
    TextView tv_flag;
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
     * Filled once in initViews and handed by reference to monthAdapter, so the strip shows exactly
     * these entries.
     */
    private final List<MonthsEntity> months = new ArrayList<>();
    /**
     * Kept so both selection paths can move the highlighted month with setSelectedMonth.
     */
    private MonthSelectAdapter monthAdapter;
    /**
     * A new popup is built each time the date selector opens; this holds only the latest one.
     */
    private DateSelectPopWindow datePopWindow;
    /**
     * selectedYear and selectedMonth together form the period sent with every request; the month
     * strip changes only the month, while the popup changes both.
     */
    private int selectedYear;
    private int selectedMonth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agency_disease_data;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must run before the adapter is built, since the adapter is given this same list.
        months.addAll(DataProvider.createMonthNumbers());

        // Defaults to the present so the first request, made at the end of this method, covers the
        // current month.
        selectedYear = DateUtils.getCurrentYear();
        selectedMonth = DateUtils.getCurrentMonth();

        // Both year labels always get the same text; the empty-string concatenation turns the int
        // into its decimal text.
        tv_curr_year.setText(selectedYear + "");
        tv_curr_year1.setText(selectedYear + "");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal, so the months lay out as one scrollable row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecycle.setLayoutManager(layoutManager);
        monthAdapter = new MonthSelectAdapter(this, R.layout.item_select_month, selectedMonth, months);
        monthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the month from the tapped entry rather than from the position, so the
                // value does not depend on list order; the year is left unchanged.
                selectedMonth = ((MonthsEntity) adapter.getItem(position)).getMonth();
                monthAdapter.setSelectedMonth(selectedMonth);
                // Refetches at once for the new month, using the current selectedYear.
                openLockPattern();
            }
        });
        mRecycle.setAdapter(monthAdapter);

        // Initial load; without it the screen stays empty until the user picks a period.
        openLockPattern();
    }

    @OnClick(R.id.lv_select_date)
    public void btnClick(View view) {
        // Anchors the date popup to the title bar rather than to the tapped row.
        onRetryClick(title);
    }

    /**
     * Builds a fresh DateSelectPopWindow preset to the current selection and anchored at the given
     * view, with a dimmed background; its show and dismiss callbacks do nothing.
     */
    private void onRetryClick(View view) {
        datePopWindow = (DateSelectPopWindow) new XPopup.Builder(this)
                .atView(view)
                .hasShadowBg(Boolean.valueOf(true))
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }).asCustom(new DateSelectPopWindow(this, selectedMonth, selectedYear));

        // The listener gets the year first and the month second; the highlight, scroll position
        // and both year labels are updated before the new request goes out.
        datePopWindow.setMonthSelectListener(new IntPairListener() {
            @Override
            public void onIntPairChanged(int x, int y) {

                selectedYear = x;
                selectedMonth = y;

                monthAdapter.setSelectedMonth(selectedMonth);
                // Treats month m as sitting at adapter position m - 1, so month 3 scrolls to
                // position 2; this expects the strip list to run in order from month 1.
                mRecycle.scrollToPosition(selectedMonth - 1);
                tv_curr_year.setText(selectedYear + "");
                tv_curr_year1.setText(selectedYear + "");
                openLockPattern();
            }
        });

        datePopWindow.show();
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    /**
     * Copies the response into the views: first the three totals as received, then for each of
     * nine groups a count suffixed with 例 and two values passed through FormatUtils.toPercent.
     */
    private void showData(AgencyDiseaseEntiry entiry) {

        tv_zls.setText(entiry.getZls());
        tv_zfy.setText(entiry.getZfy());
        tv_zfz.setText(entiry.getZfz());

        tv_hxbz_number.setText(entiry.getHxbzls() + "例");
        tv_hxzb_percent.setText(FormatUtils.toPercent(entiry.getHxbzzb()) );
        tv_hxtjzb_percent.setText(FormatUtils.toPercent(entiry.getHxbztjzb()));

        tv_zhbz_number.setText(entiry.getZhbzls() + "例");
        tv_zhzb_percent.setText(FormatUtils.toPercent(entiry.getZhbzzb()));
        tv_zhtjzb_percent.setText(FormatUtils.toPercent(entiry.getZhbztjzb()));

        tv_crbz_number.setText(entiry.getCrls() + "例");
        tv_crzb_percent.setText(FormatUtils.toPercent(entiry.getCrzb()));
        tv_crtjzb_percent.setText(FormatUtils.toPercent(entiry.getCrtjzb()));

        tv_pdbz_number.setText(entiry.getDpcls() + "例");
        tv_pdzb_percent.setText(FormatUtils.toPercent(entiry.getDpczb()));
        tv_pdtjzb_percent.setText(FormatUtils.toPercent(entiry.getDpctjzb()));

        tv_pgbz_number.setText(entiry.getGpcls() + "例");
        tv_pgzb_percent.setText(FormatUtils.toPercent(entiry.getGpczb()));
        tv_pgtjzb_percent.setText(FormatUtils.toPercent(entiry.getGpctjzb()));

        tv_zcbz_number.setText(entiry.getZcls() + "例");
        tv_zczb_percent.setText(FormatUtils.toPercent(entiry.getZczb()));
        tv_zctjzb_percent.setText(FormatUtils.toPercent(entiry.getZctjzb()));

        tv_1000_down_number.setText(entiry.getXyyqls() + "例");
        tv_1000_down_percent.setText(FormatUtils.toPercent(entiry.getXyyqzb()));
        tv_1000_under_tjzb_percent.setText(FormatUtils.toPercent(entiry.getXyyqtjzb()));

        tv_2000_down_bz_number.setText(entiry.getYqdlqls() + "例");
        tv_2000_down_zb_percent.setText(FormatUtils.toPercent(entiry.getYpdlqzb()));
        tv_2000_down_tjzb_percent.setText(FormatUtils.toPercent(entiry.getYpdlqtjzb()));

        tv_2000_up_bz_number.setText(entiry.getDylqls() + "例");
        tv_2000_up_zb_percent.setText(FormatUtils.toPercent(entiry.getDylqzb()));
        tv_2000_up_tjzb_percent.setText(FormatUtils.toPercent(entiry.getDylqtjzb()));



        // Only a value strictly above 1 is shown through FormatUtils.formatDecimal on the red
        // background; anything else, including exactly 1, shows 正常 on the blue background. For
        // example "1.35" goes red, while "1" and "0.9" go blue. getFyzs must hold numeric text,
        // since Double.parseDouble throws on null or on non-numeric strings.
        if (Double.parseDouble(entiry.getFyzs())> 1) {

            tv_flag.setText(FormatUtils.formatDecimal(entiry.getFyzs()));
            lv_agency_disease.setBackgroundResource(R.drawable.icon_red_bg);


        } else {
            tv_flag.setText("正常");
            lv_agency_disease.setBackgroundResource(R.drawable.icon_blue_bg);
        }
    }

    /**
     * Sends the access token from prefs and the period built by DateUtils.getYearMonth from
     * selectedYear and selectedMonth. The call is bound to this activity through RxLifecycleHelper
     * and its result is handled in a DataObserver; every period change calls this again.
     */
    private void openLockPattern() {
        HospitalApi hospitalApi = RetrofitManager.getInstance().createService(HospitalApi.class);
        hospitalApi.getBzfzff(prefs.getAccessToken(), DateUtils.getYearMonth(selectedYear, selectedMonth))
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<AgencyDiseaseEntiry>(this,"") {

                    @Override
                    public void onSuccess(AgencyDiseaseEntiry entiry) {

                        // A null body leaves the views and the info block's visibility unchanged,
                        // so whatever the previous result showed stays on screen.
                        if (null == entiry) {

                            return;
                        }


                        // Re-shows the block that an earlier failure may have hidden.
                        lv_agency_info.setVisibility(View.VISIBLE);

                        showData(entiry);

                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {

                        // Hides all figures so numbers from an earlier period are not shown next
                        // to the error.
                        lv_agency_info.setVisibility(View.GONE);
                        ToastUtils.show(AgencyDiseaseDataActivity.this.context, throwable.getErrorMsg());
                    }
                });
    }
}
