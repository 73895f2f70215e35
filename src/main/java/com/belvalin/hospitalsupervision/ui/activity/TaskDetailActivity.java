/*
 * Shows one task's time window, hospital and completion count from the TaskEntity in the intent,
 * with a paged patient list below it that is filtered by a status tab. initViews reads the extras,
 * fills the header, builds the tabs and the list, and then calls loadData for page 1. Choosing a
 * tab changes taskType, resets pageIndex to 1 and reloads. Reaching the list end calls
 * onLoadMoreRequested, which advances pageIndex until it reaches the pageCount from the server.
 * Responses for a type that is no longer selected are dropped, and tapping a patient opens
 * PatientTaskDetailActivity with that PatientEntity.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.PatientAdapter;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.model.TaskEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.utils.DateUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;
import com.belvalin.hospitalsupervision.widget.tablayout.EnhanceTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务点详情
 */
public class TaskDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_time_interval)
    TextView tv_time_interval;
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_hospitalName)
    TextView tv_hospitalName;
    @BindView(R.id.tv_complete_progress)
    TextView tv_complete_progress;
    @BindView(R.id.tab)
    EnhanceTabLayout tab;
    /**
     * Tab labels in display order. Each index is the tab position that onTabSelected maps to a
     * status code, so reordering these labels needs the switch changed to match.
     */
    private final String[] statusNames = {"已完成", "未完成", "超时未打卡", "举报", "打卡异常", "已申报"};
    /**
     * Taken from the intent's TaskEntity in bindTaskInfo and sent with every page request.
     */
    private String taskId;
    /**
     * Intent extra. The value "7" makes bindTaskInfo take the hospital from the task instead of
     * from prefs.
     */
    private String menuCategory;

    /**
     * Tab entity list of the library type CustomTabEntity; initTabs adds labels straight to the tab layout and
     * never fills this list.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private PatientAdapter patientAdapter;

    /**
     * 1-based number of the page last requested. A failed later page rolls it back by one, so a
     * retry asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Total pages from the last successful response. It starts at 0, so a load-more request before
     * any success ends the list.
     */
    private int pageCount;
    private final int pageSize = 30;

    private TaskEntity taskEntity;
    /**
     * Status code sent with each request and handed to the adapter. The initial 2 is what tab
     * position 0 maps to, so the first load matches the first tab.
     */
    private int taskType = 2;   //默认是已完成
    private String hospitalCode;
    private String hospitalName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_detail;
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


    @Override
    public void initViews(Bundle savedInstanceState) {
        // Read before bindTaskInfo, which branches on it.
        menuCategory = getIntent().getStringExtra("menuCategory");
        taskEntity = (TaskEntity) getIntent().getSerializableExtra("taskEntity");
        if (taskEntity != null) {
            bindTaskInfo();
        }

        initTabs();

        LogUtils.d("menuCategory:" + menuCategory);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration.Builder2(this)
                .setDrawable(R.drawable.ic_list_divider)
                .setPadding(R.dimen.dp_15, R.dimen.dp_15)
                .setVisibleLast()
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);

        // patients is declared further down, but as a field initializer it already exists when
        // initViews runs.
        patientAdapter = new PatientAdapter(this, R.layout.item_selected_patient_info, 0, patients);
        patientAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PatientEntity patientEntity = (PatientEntity) adapter.getItem(position);
                Intent intent = new Intent(context, PatientTaskDetailActivity.class);
                intent.putExtra("entity", patientEntity);
                startActivity(intent);
            }
        });
        // The adapter starts with the same status code as the first request.
        patientAdapter.setStatus(taskType);
        // Reaching the end of the list now calls onLoadMoreRequested on this activity.
        patientAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(patientAdapter);
        loadData();
    }

    private void initTabs() {
        for (int i = 0; i < statusNames.length; i++) {
            tab.addTab(statusNames[i]);
        }

        // Selecting a tab triggers a reload. Reselecting the current tab does nothing.
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Maps tab position to status code: 0→2, 1→1, 2→3, 3→6, 4→5, 5→4. Any other
                // position leaves taskType unchanged.
                switch (position) {
                    case 0:
                        taskType = 2;
                        break;
                    case 1:
                        taskType = 1;
                        break;
                    case 2:
                        taskType = 3;
                        break;
                    case 3:
                        taskType = 6;
                        break;
                    case 4:
                        taskType = 5;
                        break;
                    case 5:
                        taskType = 4;
                        break;
                }
                // Back to page 1 so that onSuccess replaces the list, instead of appending the new
                // type's rows to the old ones.
                pageIndex = 1;
                patientAdapter.setStatus(taskType);
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void bindTaskInfo() {
        taskId = taskEntity.getTaskId();
        // Only menu category "7" takes the hospital code and name from the task. Every other
        // value, including null, uses the ones stored in prefs.
        if ("7".equals(menuCategory)) {
            hospitalCode = taskEntity.getYljgdm();
            hospitalName = taskEntity.getYljgmc();
        } else {
            hospitalCode = prefs.getHospitalCode();
            hospitalName = prefs.getHospitalName();
        }
        // Start and end each come from one timestamp, split into a date part and a time part.
        tv_start_date.setText(DateUtils.formatDateTime(taskEntity.getStartTime(), "yyyy/MM/dd"));
        tv_end_date.setText(DateUtils.formatDateTime(taskEntity.getEndTime(), "yyyy/MM/dd"));
        tv_start_time.setText(DateUtils.formatDateTime(taskEntity.getStartTime(), "HH:mm"));
        tv_end_time.setText(DateUtils.formatDateTime(taskEntity.getEndTime(), "HH:mm"));
        tv_time_interval.setText(taskEntity.getTimeInterval());
        tv_hospitalName.setText(hospitalName);
        // Shown as finished over total; for example, 3 of 10 gives "3/10".
        tv_complete_progress.setText(taskEntity.getTaskFinished() + "/" + taskEntity.getTaskTotal());
    }

    @Override
    public void loadData() {
        // Captures the type this request is for, so the callbacks can ignore answers that arrive
        // after the user switched tabs. Without this, an old tab's rows could fill the new tab's
        // list.
        final int requestType = taskType;
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .getTaskListById(prefs.getAccessToken(), hospitalCode, taskId, taskType + "", pageIndex + "", pageSize + "")
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new PageObserver<List<PatientEntity>>(this, "") {

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        // A stale failure is dropped without a toast and without touching the page
                        // state.
                        if (requestType != taskType) return;
                        ToastUtils.show(context, throwable.getErrorMsg());
                        // For example, if page 3 fails, pageIndex returns to 2 and the adapter
                        // shows a load-more failure so the user can retry. A failed first page
                        // empties the list.
                        if (pageIndex > 1) {
                            pageIndex--;
                            patientAdapter.loadMoreFail();
                        } else {
                            patientAdapter.setNewData(null);
                        }
                    }

                    @Override
                    public void onSuccess(PageResponse response) {
                        if (response == null || requestType != taskType) return;
                        // The page count arrives as a string and is parsed on each success, so the
                        // end check uses the latest total.
                        pageCount = Integer.parseInt(response.getPageCount());
                        // Page 1 replaces the data and turns off load-more when the rows don't
                        // fill the screen. Later pages append their rows and end the loading
                        // footer.
                        if (pageIndex == 1) {
                            patientAdapter.setNewData((List) response.getData());
                            patientAdapter.disableLoadMoreIfNotFullPage();
                        } else {
                            patientAdapter.addData((List) response.getData());
                            patientAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * The initial list handed to the adapter in initViews.
     */
    private final List<PatientEntity> patients = new ArrayList<>();

    @Override
    public void onLoadMoreRequested() {
        // For example, with pageCount 3, pageIndex 3 ends the list and pageIndex 2 requests page
        // 3.
        if (pageIndex >= pageCount) {
            patientAdapter.loadMoreEnd();
        } else {
            pageIndex++;
            loadData();
        }
    }
}
