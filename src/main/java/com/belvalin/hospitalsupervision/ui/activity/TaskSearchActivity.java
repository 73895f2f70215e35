/*
 * Searches tasks in one of two modes picked by the fromType extra. With 0 it searches the task
 * list by keyword; with 1 it searches the detail list of the task given by taskId and shows a
 * hospital-search hint. Past queries are stored in preferences as one comma-joined string under a
 * per-mode key. openLockPattern loads them into historyTags at start, and they appear as tappable
 * tags. A tag tap or the search button starts searchTasks at page one, load-more repeats it with
 * the field's current text, and a successful first page moves the query to the front of the
 * history.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.TopSpaceDecoration;
import com.belvalin.hospitalsupervision.widget.TitleView;
import com.belvalin.hospitalsupervision.widget.flowlayout.FlowLayout;
import com.belvalin.hospitalsupervision.widget.flowlayout.TagAdapter;
import com.belvalin.hospitalsupervision.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 任务搜索界面
 */
public class TaskSearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.et_business_module)
    EditText et_business_module;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;

    /**
     * Renders historyTags as tags; it must be told with notifyDataChanged whenever that list
     * changes.
     */
    private TagAdapter<String> flowAdapter;
    private final List<String> historyTags = new ArrayList<>();
    /**
     * Keeps task and hospital search histories apart in preferences.
     */
    private String historyKey;
    private final List<TaskEntity> taskList = new ArrayList<>();
    private DistributeTaskAdapter taskAdapter;
    private int fromType;
    private String taskId;
    private String menuCategory;
    private int pageNum = 1;
    private int pageCount;
    /**
     * Ten items per page, half the page size used by TaskListActivity.
     */
    private final int PAGE_SIZE = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Defaults to 0, the task-keyword mode, when the extra is absent.
        fromType = getIntent().getIntExtra("fromType", 0);
        taskId = getIntent().getStringExtra("taskId");
        menuCategory = getIntent().getStringExtra("menuCategory");
        if (fromType == 1) {
            et_business_module.setHint(getResources().getString(R.string.hospital_search_txt));
        }
        historyKey = fromType == 1 ? "search_hospital" : "search_task";
        // Loads the stored history into historyTags before the tag adapter below is built over
        // that list.
        openLockPattern();

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Fills the field with the tag, moves the cursor to its end and searches from page
                // one, skipping the empty-input check the search button applies.
                et_business_module.setText(historyTags.get(position));
                if (StringUtils.isNotEmpty(historyTags.get(position))) {
                    et_business_module.setSelection(historyTags.get(position).length());
                }
                pageNum = 1;
                searchTasks(et_business_module.getText().toString());
                return true;
            }
        });
        LayoutInflater mInflater = LayoutInflater.from(this);
        flowAdapter = new TagAdapter<String>(historyTags) {
            @Override
            public View getView(FlowLayout parent, int position, String msg) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_history_search_tag,
                        mFlowLayout, false);
                tv.setText(msg);
                return tv;
            }
        };
        mFlowLayout.setAdapter(flowAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        TopSpaceDecoration topSpaceDecoration = new TopSpaceDecoration((int) context.getResources().getDimension(R.dimen.dp_16));
        mRecyclerView.addItemDecoration(topSpaceDecoration);
        // Mode 0 uses the task layout in adapter mode 0; mode 1 uses the distribute-task layout in
        // adapter mode 1.
        taskAdapter = fromType == 0 ? new DistributeTaskAdapter(this, R.layout.item_task, 0, taskList) : new DistributeTaskAdapter(this, R.layout.item_distribute_task, 1, taskList);
        taskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskEntity entity = (TaskEntity) adapter.getItem(position);
                Intent intent = new Intent();
                // The hospital list opens only for task-keyword searches under category "7"; every
                // other case opens the detail screen.
                if (fromType == 0 && "7".equals(menuCategory)) {
                    intent.setClass(TaskSearchActivity.this, TaskDistributeHospitalListActivity.class);
                    intent.putExtra("taskId", entity.getTaskId());
                    intent.putExtra("taskName", entity.getTaskName());
                } else {
                    intent.setClass(TaskSearchActivity.this, TaskDetailActivity.class);
                    intent.putExtra("taskEntity", entity);
                }
                intent.putExtra("menuCategory", menuCategory);
                startActivity(intent);

            }
        });
        taskAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(taskAdapter);
    }

    @OnClick({R.id.btn_search, R.id.tv_clear_cache_searchContent})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                String input = et_business_module.getText().toString();
                // Empty input is rejected with a toast before any request.
                if (StringUtils.isEmpty(input)) {
                    ToastUtils.show(context, "请输入搜索内容");
                    return;
                }
                pageNum = 1;
                searchTasks(input);
                break;
            case R.id.tv_clear_cache_searchContent:
                // Storing an empty string makes the next load or save find no history.
                prefs.putValue(historyKey, (Object) "");
                historyTags.clear();
                flowAdapter.notifyDataChanged();
                break;
        }
    }

    /**
     * Runs one of two queries that return the same paged response, so a single observer handles
     * both. For example, in mode 0 the query "abc" on page 2 calls queryTaskList with token,
     * "abc", "0", "0", "2", "10"; in mode 1 it calls queryTaskDetailList with taskId in place of
     * the two filters.
     */
    private void searchTasks(String input) {
        mRecyclerView.setVisibility(View.VISIBLE);
        (fromType == 0
                ? RetrofitManager.getInstance().createService(HospitalApi.class)
                        .queryTaskList(prefs.getAccessToken(), input, "0", "0", pageNum + "", PAGE_SIZE + "")
                : RetrofitManager.getInstance().createService(HospitalApi.class)
                        .queryTaskDetailList(prefs.getAccessToken(), taskId, input, pageNum + "", PAGE_SIZE + ""))
                .compose(RxLifecycleHelper.<PageResponse<List<TaskEntity>>>bindActivity(this))
                .subscribe(new PageObserver<List<TaskEntity>>(this, "") {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        // A failed later page rolls pageNum back so the next load-more retries it;
                        // a failed first page empties the list and shows the error state.
                        if (pageNum > 1) {
                            pageNum--;
                            taskAdapter.loadMoreFail();
                        } else {
                            taskAdapter.setNewData(null);
                            showError(mRecyclerView, taskAdapter, throwable);
                        }
                    }

                    @Override
                    public void onSuccess(PageResponse response) {
                        if (response == null) {
                            return;
                        }
                        // History is saved only for a successful first page, so paging through
                        // results does not touch it.
                        if (pageNum == 1) {
                            saveSearchHistory(input);
                            flowAdapter.notifyDataChanged();
                        }
                        pageCount = Integer.parseInt(response.getPageCount());
                        if (pageNum == 1) {
                            taskAdapter.setNewData((List) response.getData());
                            taskAdapter.disableLoadMoreIfNotFullPage();
                        } else {
                            taskAdapter.addData((List) response.getData());
                            taskAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Moves input to the front of the stored history, with no duplicates and at most 15 entries.
     * For example, if "a,b,c," is stored and "b" is searched, the split gives a, b, c, "b" is
     * removed and re-added first, and "b,a,c," is saved. Empty input saves nothing.
     */
    private void saveSearchHistory(String input) {
        if (TextUtils.isEmpty(input)) {
            return;
        }
        String content = prefs.getRawString(historyKey);
        // A stored value with text still splits to nothing when it holds only commas: "," gives
        // length 0 and falls to the else branch.
        if (StringUtils.isNotEmpty(content) && content.split(",") != null && content.split(",").length > 0) {
            String[] tagStr = content.split(",");
            // Reloaded from preferences so the in-memory list matches the stored order before it
            // is edited.
            historyTags.clear();
            historyTags.addAll(Arrays.asList(tagStr));
            for (int i = 0; i < historyTags.size(); i++) {
                if (input.equals(historyTags.get(i))) {
                    historyTags.remove(i);
                    break;
                }
            }
            historyTags.add(0, input);
            // Only one entry can go past the limit per call, so dropping the last one brings the
            // list back to 15.
            if (historyTags.size() > 15) {
                historyTags.remove(historyTags.size() - 1);
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < historyTags.size(); i++) {
                sb.append(historyTags.get(i) + ",");
            }
            prefs.putValue(historyKey, (Object) sb.toString());
        } else {
            // First entry: stored with a trailing comma, the same form the branch above writes.
            historyTags.add(input);
            prefs.putValue(historyKey, (Object) (input + ","));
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
    public void reload() {
        pageNum = 1;
        searchTasks(et_business_module.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 30023 with RESULT_OK is passed back to this screen's caller, and the screen
        // closes.
        if (requestCode == 30023 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Appends the stored history without clearing the list first; it is called once, from
     * initViews.
     */
    private void openLockPattern() {
        String content = prefs.getRawString(historyKey);
        if (StringUtils.isNotEmpty(content) && content.split(",") != null && content.split(",").length > 0) {
            String[] tagStr = content.split(",");
            historyTags.addAll(Arrays.asList(tagStr));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Stops when the last known page is reached; otherwise it fetches the next page for the
        // field's current text.
        if (pageNum >= pageCount) {
            taskAdapter.loadMoreEnd();
            return;
        }
        pageNum++;
        searchTasks(et_business_module.getText().toString());
    }
}
