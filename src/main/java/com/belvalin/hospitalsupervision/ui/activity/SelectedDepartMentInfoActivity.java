/*
 * Shows a paged department list for one hospital and task, with keyword search and load-more.
 * initViews reads the hospital code, task id, hospital name and type from the intent, builds the
 * list and loads page 1. loadDepartments is the single request path. It is reached from the first
 * load, from btnClick on a search, from onLoadMoreRequested and from reload. These callers share
 * page, totalPages, keyword and showProgress.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.DepartMentAdapter;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.utils.KeyboardUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration;
import com.belvalin.hospitalsupervision.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选科室的所有信息
 */
public class SelectedDepartMentInfoActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.title)
    TitleView titleView;

    @BindView(R.id.et_depart_search)
    EditText et_depart_search;

    @BindView(R.id.btn_search)
    Button btn_search;


    /**
     * 1-based page number. A search and reload reset it to 1, a load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    private final int pageSize = 10;

    /**
     * Page count from the last successful response; onLoadMoreRequested compares page against it.
     */
    private int totalPages;

    private String hospitalCode;

    private String taskId;

    private String hospitalName;

    private DepartMentAdapter departAdapter;

    private int type;
    /**
     * Stays null until the first search, so the first request carries no typed keyword.
     */
    private String keyword ;
    private final List<DepartmentEntity> dataList = new ArrayList<>();

    /**
     * Starts false, so the first loads pass false to PageObserver. After a search sets it true,
     * nothing here sets it back, and later load-more requests also pass true.
     */
    private boolean showProgress = false ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_selected_department_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The hospital code is read from the "yljgdm" extra and sent as the hospital filter of
        // every request.
        hospitalCode = getIntent().getStringExtra("yljgdm");
        taskId = getIntent().getStringExtra("taskId");
        hospitalName = getIntent().getStringExtra("hospitalName");
        type = getIntent().getIntExtra("type",0);
        // Only type 0 uses the hospital name as the title; other types keep the title the layout
        // gives.
        if(type == 0){
            titleView.setTitle(hospitalName);
        }
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        SpaceItemDecoration decoration =new SpaceItemDecoration((int) context.getResources()
                .getDimension(R.dimen.dp_12));
        mRecyclerView.addItemDecoration(decoration);
        departAdapter = new DepartMentAdapter(SelectedDepartMentInfoActivity.this,R.layout.item_selected_depart_info2,4,dataList);

        departAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(departAdapter);
        loadDepartments();
    }

    private void loadDepartments(){
        // Only a first-page load shows the loading view on the list. Later pages depend on the
        // adapter's load-more footer instead.
        if (page == 1) {
            showLoading(mRecyclerView, departAdapter);
        }
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .queryTaskDeptList(prefs.getAccessToken(),hospitalCode,taskId,keyword,page+"",pageSize+"")
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new PageObserver<List<DepartmentEntity>>(this,showProgress) {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        // A failed later page rolls page back so the next load-more asks for the
                        // same page again; for example, a failure on page 2 returns page to 1.
                        if (page > 1) {
                            page--;
                            departAdapter.loadMoreFail();
                        } else {
                            // A failed first page empties the list and shows the error view.
                            // reload is then the way back to page 1.
                            departAdapter.setNewData(null);
                            showError(mRecyclerView,departAdapter,e);
                        }
                    }

                    @Override
                    public void onSuccess(PageResponse response) {
                        if (response == null) {
                            return;
                        }
                        totalPages = Integer.parseInt(response.getPageCount());
                        // Page 1 replaces the data, so a search or reload drops old rows. If the
                        // first page does not fill the screen, load-more is turned off.
                        if (page == 1) {
                            departAdapter.setNewData((List) response.getData());
                            departAdapter.disableLoadMoreIfNotFullPage();
                        } else {
                            departAdapter.addData((List) response.getData());
                            departAdapter.loadMoreComplete();
                        }

                    }
                });
    }
    /**
     * Tapping the search field shows the search button and opens the keyboard. Tapping the button
     * starts a new search from page 1 with the current text.
     */
    @OnClick({R.id.et_depart_search,R.id.btn_search})
    public void btnClick(View view){
        switch (view.getId()) {
            case R.id.et_depart_search:
                //去搜索
                et_depart_search.setBackgroundResource(R.drawable.edittext_search_bg);
                btn_search.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyboard(SelectedDepartMentInfoActivity.this, et_depart_search);
                break;
            case R.id.btn_search:
                //开始搜索
                showProgress = true ;
                keyword = et_depart_search.getText().toString();
                page = 1;
                loadDepartments();
                break;
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .init();
    }
    /**
     * Restarts the list from page 1 with the current keyword.
     */
    @Override
    public void reload() {
        page = 1;
        loadDepartments();
    }


    /**
     * With 10 rows per page, if totalPages is 2, page 1 goes on to fetch page 2, and page 2 ends
     * paging.
     */
    @Override
    public void onLoadMoreRequested() {
        if (page >= totalPages) {
            departAdapter.loadMoreEnd();
        } else {
            page++;
            loadDepartments();
        }
    }
}
