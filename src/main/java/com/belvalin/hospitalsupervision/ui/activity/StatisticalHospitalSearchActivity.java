/*
 * Searches departments or hospitals by keyword for a given year and month, and opens the analysis
 * screen for a tapped result. The role from prefs picks the department or hospital adapter and the
 * getKsSummaryList or getYljgSummaryList call. TextWatcherHelper delivers each change in the
 * search field to onChanged, which stores the keyword and sends a new request through
 * openLockPattern. requestSerial lets only the newest request's callbacks touch the list or show a
 * toast.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.StatisticalDepartAdapter;
import com.belvalin.hospitalsupervision.adapter.StatisticalHospitalAdapter;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.model.HospitalEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.utils.TextWatcherHelper;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.TopSpaceDecoration;

import io.reactivex.Observable;

import java.util.List;

/**
 * 查询医院或科室页面
 */

public class StatisticalHospitalSearchActivity extends BaseActivity implements TextWatcherHelper.TextChangeListener {

    @BindView(R.id.et_hospital_depart_search)
    EditText et_hospital_depart_search;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    private BaseQuickAdapter resultAdapter;
    /**
     * Set from the field text on every change, just before each request; no request is sent until
     * the first change.
     */
    private String keyword;
    private String queryType;//查询的对象
    private String selectedYear, selectedMonth;//选择的日期
    /**
     * Incremented for each request; a response is applied only if it belongs to the latest one.
     */
    private int requestSerial;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistical_hospital_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        selectedYear = getIntent().getStringExtra("currSelectYear");
        selectedMonth = getIntent().getStringExtra("currSelectMonth");
        queryType = prefs.getUserRole();
        // Registers this activity as the listener, so onChanged runs for every edit of the field.
        TextWatcherHelper.of(this).bind(et_hospital_depart_search);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The dimension is read as a float and truncated to whole pixels for the decoration.
        int rightSpace = (int) context.getResources().getDimension(R.dimen.dp_16);
        TopSpaceDecoration itemDecoration = new TopSpaceDecoration(rightSpace);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Only the department role sets a hint here; for other roles the field keeps whatever hint
        // the layout gives it.
        if ("1".equals(queryType)) {
            et_hospital_depart_search.setHint("请输入科室名称");
            // Both branches pass 2 as the adapter's last argument, where the summary screen passes
            // 0 or 1.
            resultAdapter = new StatisticalDepartAdapter(this, R.layout.item_statistical_depart_search, null, 2);
        } else {
            resultAdapter = new StatisticalHospitalAdapter(this, R.layout.item_statistical_hospital_search, null, 2);
        }
        // The cast must match the adapter type chosen above from the same queryType; the intent
        // carries name, id, year and month.
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, StatisticalAnalysisActivity.class);
                String name, id;
                if ("1".equals(queryType)) {
                    DepartmentEntity entity = (DepartmentEntity) adapter.getItem(position);
                    name = entity.getDepartmentName();
                    id = entity.getId();
                } else {
                    HospitalEntity entity = (HospitalEntity) adapter.getItem(position);
                    name = entity.getHospitalName();
                    id = entity.getHospitalId();
                }
                intent.putExtra("name", name);
                intent.putExtra("id", id);
                intent.putExtra("currSelectYear", selectedYear);
                intent.putExtra("currSelectMonth", selectedMonth);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(resultAdapter);
    }

    @Override
    public void onBeforeChanged(TextView view, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onChanged(TextView view, CharSequence s, int start, int before, int count) {
        // Any edit sends a request, including one that empties the field; in that case the keyword
        // is an empty string.
        keyword = s.toString();
        openLockPattern();
    }

    @Override
    public void onAfterChanged(TextView view, Editable s) {

    }

    private void openLockPattern() {
        // Increments the counter and captures the new value for the callbacks. Example: typing "a"
        // then "ab" gives serials 1 and 2. If the reply for "a" arrives last, 1 != 2 and it is
        // dropped, so the list keeps the "ab" results.
        final int serial = ++requestSerial;
        Observable observable;
        DataObserver observer;
        if ("1".equals(queryType)) {
            observable = RetrofitManager.getInstance().createService(HospitalApi.class).
                    getKsSummaryList(prefs.getAccessToken(), selectedYear, selectedMonth,
                            keyword).compose(RxLifecycleHelper.bindActivity(this));
            observer = new DataObserver<List<DepartmentEntity>>(this, "") {

                @Override
                public void onFailure(ResponeThrowable throwable) {
                    // Failures of superseded requests are silent, so a stale error never toasts
                    // over newer results.
                    if (serial != requestSerial) return;
                    ToastUtils.show(StatisticalHospitalSearchActivity.this.context, throwable.getErrorMsg());
                }

                @Override
                public void onSuccess(List<DepartmentEntity> departmentEntities) {
                    if (serial != requestSerial) return;
                    // Replaces the whole result list with the response to the latest request.
                    resultAdapter.setNewData(departmentEntities);
                }
            };
        } else {
            observable = RetrofitManager.getInstance().createService(HospitalApi.class).
                    getYljgSummaryList(prefs.getAccessToken(), selectedYear, selectedMonth,
                            keyword).compose(RxLifecycleHelper.bindActivity(this));
            observer = new DataObserver<List<HospitalEntity>>(this, "") {
                @Override
                public void onFailure(ResponeThrowable throwable) {
                    if (serial != requestSerial) return;
                    ToastUtils.show(StatisticalHospitalSearchActivity.this.context, throwable.getErrorMsg());
                }

                @Override
                public void onSuccess(List<HospitalEntity> hospitalEntities) {
                    if (serial != requestSerial) return;
                    resultAdapter.setNewData(hospitalEntities);
                }
            };
        }
        // Each call subscribes anew; older requests are not cancelled, only ignored when they
        // complete.
        observable.subscribe(observer);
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
}
