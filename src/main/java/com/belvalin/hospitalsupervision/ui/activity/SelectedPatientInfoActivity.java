/*
 * Shows the patients of one department and task as a paged list, filtered by a status tab and an
 * optional search keyword. initViews reads the ids and title from the intent, builds the tabs and
 * the adapter, and loads page 1. Tab changes, the search button and load-more each update the
 * shared pageNumber, statusFilter or searchKeyword fields before calling loadPatients again. Page
 * 1 replaces the list and later pages are appended to it. Tapping a row opens
 * PatientTaskDetailActivity for that patient.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.PatientAdapter;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.utils.KeyboardUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选中人群界面
 */
public class SelectedPatientInfoActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.tb)
    CommonTabLayout tb;
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.et_patient_search)
    EditText et_patient_search;

    @BindView(R.id.btn_search)
    Button btn_search;

    private PatientAdapter patientAdapter;

    /**
     * Titles in tab order. The tab listener maps positions 0 to 3 to status codes 0, 2, 1 and 3,
     * so the second tab sends 2 and the third sends 1.
     */
    private final String[] tabTitles = {"全部", "已完成", "进行中", "超时未完成"};

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final List<PatientEntity> patientList = new ArrayList<>();

    /**
     * The 1-based page to request. It is reset to 1 for every new query, raised by
     * onLoadMoreRequested, and rolled back when a later page fails.
     */
    private int pageNumber = 1;
    private final int pageSize = 20;
    /**
     * Page count from the last successful response. It stays 0 until the first response arrives,
     * so an early load-more request just ends loading.
     */
    private int pageCount;

    private int statusFilter = 0;

    private String departName;
    private String departId;
    private String taskId;
    /**
     * Null until the first search. After that it stays applied across tab switches and page loads.
     */
    private String searchKeyword;

    private void loadPatients() {
        // Records the filter this request was made for. A success or failure that arrives after a
        // tab switch is then ignored rather than mixed into the other tab's list.
        final int requestStatus = statusFilter;
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .queryDeptPeopleList(prefs.getAccessToken(),
                        departId,
                        taskId,
                        searchKeyword,
                        statusFilter + "",
                        pageNumber + "",
                        pageSize + ""
                )
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new PageObserver<List<PatientEntity>>(this, "") {

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        if (requestStatus != statusFilter) {
                            return;
                        }
                        ToastUtils.show(context, throwable.getErrorMsg());
                        // A failed later page undoes the increment, so the next scroll retries the
                        // same page. A failed first page empties the list.
                        if (pageNumber > 1) {
                            pageNumber -= 1;
                            patientAdapter.loadMoreFail();
                        } else {
                            patientAdapter.setNewData(null);
                        }
                    }

                    @Override
                    public void onSuccess(PageResponse response) {
                        if (response == null || requestStatus != statusFilter) {
                            return;
                        }

                        // getPageCount returns a string that must parse as an integer. The value
                        // is refreshed on every page, so onLoadMoreRequested compares against the
                        // latest count.
                        pageCount = Integer.parseInt(response.getPageCount());
                        if (pageNumber == 1) {
                            // Page 1 replaces the rows and disables load-more when they don't fill
                            // the screen. Later pages are appended and the loading footer is
                            // reset.
                            patientAdapter.setNewData((List) response.getData());
                            patientAdapter.disableLoadMoreIfNotFullPage();
                        } else {
                            patientAdapter.addData((List) response.getData());
                            patientAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void initTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }
        tb.setTabData(tabEntities);
        tb.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    statusFilter = 0;
                } else if (position == 1) {
                    statusFilter = 2;
                } else if (position == 2) {
                    statusFilter = 1;
                } else {
                    statusFilter = 3;
                }

                // A new tab restarts paging at page 1 and keeps the current keyword.
                pageNumber = 1;
                loadPatients();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selected_patient_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        departId = getIntent().getStringExtra("id");
        taskId = getIntent().getStringExtra("taskId");
        departName = getIntent().getStringExtra("departName");
        titleView.setTitle(departName);

        /**
         * 初始化顶部导航栏
         */
        initTabs();

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        // The activity never writes to patientList itself; rows reach the adapter through
        // setNewData and addData.
        patientAdapter = new PatientAdapter(this,R.layout.item_patient_select_info, 0, patientList);
        patientAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PatientEntity entity = (PatientEntity) adapter.getItem(position);
                Intent intent = new Intent(context, PatientTaskDetailActivity.class);
                // The patient is passed as an extra, so PatientEntity must be a type putExtra
                // accepts, such as Serializable or Parcelable.
                intent.putExtra("entity", entity);
                startActivity(intent);
            }
        });
        // From here on, scrolling to the end of the list calls onLoadMoreRequested.
        patientAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(patientAdapter);

        loadPatients();
    }

    @OnClick({R.id.et_patient_search, R.id.btn_search})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.et_patient_search:
                // Tapping the field only reveals the search button and the keyboard. Nothing is
                // queried until btn_search is pressed.
                et_patient_search.setBackgroundResource(R.drawable.edittext_search_bg);
                btn_search.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyboard(this, et_patient_search);
                break;
            case R.id.btn_search:
                pageNumber = 1;
                // An empty field sends an empty keyword, and the current tab's status is kept.
                searchKeyword = et_patient_search.getText().toString();
                loadPatients();

                break;
        }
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
    public void onLoadMoreRequested() {
        // Example: with pageCount 3, pages 1 and 2 each request the next page. At page 3 the
        // footer shows the end and no request is sent.
        if (pageNumber >= pageCount) {
            patientAdapter.loadMoreEnd();
        } else {
            pageNumber += 1;

            loadPatients();
        }
    }
}
