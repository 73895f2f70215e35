/*
 * Lists the per-hospital entries of one distributed task, ten per page, and opens
 * TaskDetailActivity for the entry the user taps. initViews reads taskId, taskName and
 * menuCategory from the intent, builds the list, and loads page 1 through loadTasks.
 * onLoadMoreRequested advances pageIndex until it reaches pageCount, and reload starts again from
 * page 1. Tapping the search field opens TaskSearchActivity for the same task.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.DistributeTaskAdapter;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.model.TaskEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送任务
 */
public class TaskDistributeHospitalListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    private DistributeTaskAdapter adapter;
    private String menuCategory;
    private String taskId;
    private String taskName;

    private final List<TaskEntity> tasks = new ArrayList<>();

    /**
     * 1-based number of the page last requested. A failed later page steps it back by one.
     */
    private int pageIndex = 1;
    /**
     * Total pages from the last successful response. It starts at 0, so load-more ends the list
     * until the first page arrives.
     */
    private int pageCount;
    private final int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_distribute_hospital_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        menuCategory = getIntent().getStringExtra("menuCategory");
        taskId = getIntent().getStringExtra("taskId");
        taskName = getIntent().getStringExtra("taskName");
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        RecyclerView.ItemDecoration spaceItemDecoration = new SpaceItemDecoration(
                (int) context.getResources().getDimension(R.dimen.dp_16));
        mRecyclerView.addItemDecoration(spaceItemDecoration);

        adapter = new DistributeTaskAdapter(this, R.layout.item_distribute_task, 1, tasks);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies this screen's task name onto the tapped entity. The entity is then passed
                // on as the "taskEntity" extra, which TaskDetailActivity reads together with
                // menuCategory.
                TaskEntity taskEntity = (TaskEntity) adapter.getItem(position);
                taskEntity.setTaskName(taskName);
                Intent intent = new Intent(TaskDistributeHospitalListActivity.this, TaskDetailActivity.class);
                intent.putExtra("menuCategory", menuCategory);
                intent.putExtra("taskEntity", taskEntity);
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        loadTasks();
    }

    @OnClick({R.id.et_task_search})
    public void btnClick(View view) {
        if (view.getId() == R.id.et_task_search) {
            Intent intent = new Intent(this, TaskSearchActivity.class);
            // Passes fromType 1 with the task id and menu category, so the search screen is scoped
            // to this task.
            intent.putExtra("fromType", 1);
            intent.putExtra("taskId", taskId);
            intent.putExtra("menuCategory", menuCategory);
            startActivity(intent);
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

    private void loadTasks() {
        // Only a first-page load shows the full loading state. Later pages rely on the adapter's
        // load-more footer.
        if (pageIndex == 1) {
            showLoading(mRecyclerView, adapter);
        }
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .queryTaskDetailList(prefs.getAccessToken(), taskId, "", pageIndex + "", pageSize + "")
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new PageObserver<List<TaskEntity>>(this) {

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        // A failed later page rolls pageIndex back and marks load-more as failed
                        // so it can be retried. A failed first page shows the error view, from
                        // which reload can restart.
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        } else {
                            showError(mRecyclerView, adapter, throwable);
                        }
                    }

                    @Override
                    public void onSuccess(PageResponse response) {
                        if (response == null) return;
                        // The page count arrives as a string and is parsed on each success.
                        pageCount = Integer.parseInt(response.getPageCount());
                        // Page 1 replaces the data and disables load-more when the rows don't fill
                        // the screen. Later pages append their rows.
                        if (pageIndex == 1) {
                            adapter.setNewData((List) response.getData());
                            adapter.disableLoadMoreIfNotFullPage();
                        } else {
                            adapter.addData((List) response.getData());
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public void reload() {
        // Restarts at page 1, so the result replaces the list instead of appending to it.
        pageIndex = 1;
        loadTasks();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with pageCount 4, pageIndex 4 ends the list and pageIndex 3 loads page 4.
        if (pageIndex >= pageCount) {
            adapter.loadMoreEnd();
        } else {
            pageIndex++;
            loadTasks();
        }
    }
}
