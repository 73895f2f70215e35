/*
 * Shows two summary lists, a top list and a back list, for the year and month passed in by the
 * launching screen, and opens the analysis screen for a tapped row. The user role from prefs
 * drives every choice. Role "1" uses department adapters, the department-name hint, the hospital
 * name as header and getYbbSummary; any other role uses hospital adapters, the branch name and
 * getFgfjSummary. initViews reads the role and date extras, then openLockPattern builds both lists
 * and calls loadData, whose success callback fills both adapters and reveals lv_info.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.StatisticalDepartAdapter;
import com.belvalin.hospitalsupervision.adapter.StatisticalHospitalAdapter;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.model.HospitalEntity;
import com.belvalin.hospitalsupervision.model.data.DepartMentData;
import com.belvalin.hospitalsupervision.model.data.HospitalData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.ItemDividerDecoration;

import io.reactivex.Observable;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 查询医院或科室页面
 */

public class StatisticalHospitalOrDepartActivity extends BaseActivity implements CustomAdapt{
    /**
     * Passed as the last constructor argument of the top list's adapter; LIST_BOTTOM is passed the
     * same way for the bottom list.
     */
    private final static int LIST_TOP = 0;
    private final static int LIST_BOTTOM = 1;
    @BindView(R.id.tv_hospitalOrAreaName)
    TextView tv_hospitalOrAreaName;
    @BindView(R.id.lv_info)
    LinearLayout lv_info;
    @BindView(R.id.recycle_top)
    RecyclerView recycle_top;
    @BindView(R.id.recycle_bottom)
    RecyclerView recycle_bottom;
    @BindView(R.id.et_hospital_depart_search)
    EditText et_hospital_depart_search;

    /**
     * Created in openLockPattern as a pair of the same adapter class, both department or both
     * hospital, so the casts in the click listeners match the items they hold.
     */
    private BaseQuickAdapter topAdapter, bottomAdapter;
    private String queryType;//查询的对象
    private String selectedYear, selectedMonth;//选择的日期

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistical_hospital_or_depart;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The role must be set before openLockPattern, which branches on it for the hint, header,
        // adapters and click handling.
        queryType = prefs.getUserRole();
        // Both date strings are only forwarded: to the summary request, to the analysis screen and
        // to the search screen.
        selectedYear = getIntent().getStringExtra("currSelectYear");
        selectedMonth = getIntent().getStringExtra("currSelectMonth");
        openLockPattern();
    }

    @Override
    public void loadData() {
        // Raw types let the single subscribe call at the end serve both branches, whose responses
        // are DepartMentData and HospitalData.
        Observable observable;
        DataObserver observer;
        // Same role check as in openLockPattern, so the response type chosen here matches the
        // adapter type created there.
        if ("1".equals(queryType)) {
            observable = RetrofitManager.getInstance().createService(HospitalApi.class).getYbbSummary(prefs.getAccessToken(),
                    selectedYear, selectedMonth).compose(RxLifecycleHelper.bindActivity(this));
            observer = new DataObserver<DepartMentData>(this, "") {

                @Override
                public void onSuccess(DepartMentData departMentData) {
                    // The info block is made visible only when data arrives; on failure it is left
                    // as it was and a toast shows the error message.
                    lv_info.setVisibility(View.VISIBLE);
                    // setNewData replaces each adapter's content: the top list gets getTopList and
                    // the bottom list gets getBackList.
                    topAdapter.setNewData(departMentData.getTopList());
                    bottomAdapter.setNewData(departMentData.getBackList());
                }

                @Override
                public void onFailure(ResponeThrowable throwable) {
                    ToastUtils.show(StatisticalHospitalOrDepartActivity.this.context, throwable.getErrorMsg());
                }
            };
        } else {
            observable = RetrofitManager.getInstance().createService(HospitalApi.class).getFgfjSummary(prefs.getAccessToken(), selectedYear, selectedMonth).compose(RxLifecycleHelper.bindActivity(this));
            observer = new DataObserver<HospitalData>(this, "") {
                @Override
                public void onSuccess(HospitalData hospitalData) {
                    lv_info.setVisibility(View.VISIBLE);
                    topAdapter.setNewData(hospitalData.getTopList());
                    bottomAdapter.setNewData(hospitalData.getBackList());
                }

                @Override
                public void onFailure(ResponeThrowable throwable) {
                    ToastUtils.show(StatisticalHospitalOrDepartActivity.this.context, throwable.getErrorMsg());
                }
            };
        }
        // The callbacks use topAdapter and bottomAdapter, which openLockPattern creates and
        // attaches before it calls this method.
        observable.subscribe(observer);
    }

    private void openLockPattern() {
        recycle_top.setLayoutManager(new LinearLayoutManager(this));
        recycle_bottom.setLayoutManager(new LinearLayoutManager(this));
        // Top and bottom lists each get their own decoration instance, built from identical
        // settings.
        ItemDividerDecoration dividerBottom = new ItemDividerDecoration.DividerBuilder(this)
                .setDrawable(R.drawable.ic_list_divider)
                .setSizeResource(R.dimen.dp_37, R.dimen.dp_15)
                .showLastDivider()
                .build();
        ItemDividerDecoration dividerTop = new ItemDividerDecoration.DividerBuilder(this)
                .setDrawable(R.drawable.ic_list_divider)
                .setSizeResource(R.dimen.dp_37, R.dimen.dp_15)
                .showLastDivider()
                .build();
        recycle_top.addItemDecoration(dividerTop);
        recycle_bottom.addItemDecoration(dividerBottom);
        // Header text, hint and adapter class all switch on the same role value.
        if ("1".equals(queryType)) {
            et_hospital_depart_search.setHint("请输入科室名称");
            tv_hospitalOrAreaName.setText(prefs.getHospitalName());
            topAdapter = new StatisticalDepartAdapter(this, R.layout.item_statistical_depart, null, LIST_TOP);
            bottomAdapter = new StatisticalDepartAdapter(this, R.layout.item_statistical_depart, null, LIST_BOTTOM);
        } else {
            et_hospital_depart_search.setHint("请输入医院名称");
            tv_hospitalOrAreaName.setText(prefs.getBranchName());
            topAdapter = new StatisticalHospitalAdapter(this, R.layout.item_statistical_hospital, null, LIST_TOP);
            bottomAdapter = new StatisticalHospitalAdapter(this, R.layout.item_statistical_hospital, null, LIST_BOTTOM);
        }
        // Builds an intent with the year, the month and the tapped row's id and name: getId and
        // getDepartmentName for a department, getHospitalId and getHospitalName for a hospital.
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, StatisticalAnalysisActivity.class);
                intent.putExtra("currSelectYear", selectedYear);
                intent.putExtra("currSelectMonth", selectedMonth);
                String id, name;
                if ("1".equals(queryType)) {
                    DepartmentEntity entity = (DepartmentEntity) adapter.getItem(position);
                    id = entity.getId();
                    name = entity.getDepartmentName();
                } else {
                    HospitalEntity entity = (HospitalEntity) adapter.getItem(position);
                    id = entity.getHospitalId();
                    name = entity.getHospitalName();
                }

                intent.putExtra("id", id);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
        // Same steps as the top listener; here the adapter argument is the bottom adapter, so the
        // row comes from the back list.
        bottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, StatisticalAnalysisActivity.class);
                intent.putExtra("currSelectYear", selectedYear);
                intent.putExtra("currSelectMonth", selectedMonth);
                String id, name;
                if ("1".equals(queryType)) {
                    DepartmentEntity entity = (DepartmentEntity) adapter.getItem(position);
                    id = entity.getId();
                    name = entity.getDepartmentName();
                } else {
                    HospitalEntity entity = (HospitalEntity) adapter.getItem(position);
                    id = entity.getHospitalId();
                    name = entity.getHospitalName();
                }

                intent.putExtra("id", id);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
        // Adapters are attached before loadData so the response has lists to fill.
        recycle_top.setAdapter(topAdapter);
        recycle_bottom.setAdapter(bottomAdapter);
        loadData();
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // ImmersionBar sizes the view with id top_view to the status bar height.
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    //以 640dp 为设计尺寸进行适配
    @Override
    public float getSizeInDp() {
        return 640;
    }

    //按高度而非宽度适配
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * The search field acts as a button. A click opens StatisticalHospitalSearchActivity with the
     * selected year and month, and text entry is handled on that screen.
     */
    @OnClick(R.id.et_hospital_depart_search)
    public void btnClick(View view) {
        Intent intent = new Intent(context, StatisticalHospitalSearchActivity.class);
        intent.putExtra("currSelectYear", selectedYear);
        intent.putExtra("currSelectMonth", selectedMonth);
        startActivity(intent);
    }
}
