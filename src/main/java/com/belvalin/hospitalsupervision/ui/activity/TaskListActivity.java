/*
 * Shows a paged task list inside a drop-down menu with two filter tabs, task type and time, whose
 * selected positions are sent to the server as query values. initViews builds the list view and
 * calls initConditionMenu, which makes that list the menu's content; initViews then calls
 * openLockPattern to fetch page one. A filter choice, reload, a successful return from the add
 * screen and each load-more request adjust pageNum or the filter indexes and call openLockPattern
 * again. Its callbacks update pageNum, pageCount and the adapter. When a message entity is passed
 * in, that message is also marked read.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.ConditionSelectTypeAdapter;
import com.belvalin.hospitalsupervision.adapter.DistributeTaskAdapter;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.ConditionEntity;
import com.belvalin.hospitalsupervision.model.NewsEntity;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.model.TaskEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.ActivityUtils;
import com.belvalin.hospitalsupervision.utils.DataProvider;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.widget.DropDownMenu;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.ItemDividerDecoration;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.TopSpaceDecoration;
import com.belvalin.hospitalsupervision.widget.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 任务列表
 */

public class TaskListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.dropDownMenu)
    DropDownMenu menu;
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.et_task_search)
    EditText et_task_search;

    /**
     * Empty list the adapter starts with; later pages come in through setNewData and addData on
     * the adapter.
     */
    private final List<TaskEntity> taskList = new ArrayList<>();
    private DistributeTaskAdapter taskAdapter;
    /**
     * Not bound by annotation: it is found inside taskListView, which is inflated separately and
     * becomes the drop-down menu's content.
     */
    RecyclerView recyclerView;
    private View taskListView;

    /**
     * One panel per filter tab, in the same order as conditionTitles, because the menu pairs
     * titles and panels by index.
     */
    private final List<View> popupViews = new ArrayList<>();
    private final List<ConditionEntity> typeConditions = new ArrayList<>();
    private final List<ConditionEntity> timeConditions = new ArrayList<>();

    private String[] conditionTitles;
    private ConditionSelectTypeAdapter typeAdapter;
    private ConditionSelectTypeAdapter timeAdapter;
    private View typeConditionView;
    private View timeConditionView;

    //任务关键词
    private String taskKeyword;
    //任务类型
    private int typeIndex = 0;
    //任务期限
    private int timeIndex = 0;
    /**
     * One-based page index sent with each request; it is stepped back when a later page fails, so
     * the same page is retried.
     */
    private int pageNum = 1;
    private final int PAGE_SIZE = 20;

    private String menuCategory;
    private NewsEntity newsEntity;
    /**
     * Total page count from the latest response; onLoadMoreRequested stops paging once pageNum
     * reaches it.
     */
    private int pageCount;
    /**
     * Handed to PageObserver when each request starts; filter selections set it true and load-more
     * requests set it false.
     */
    private boolean showLoading = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Optional extra, null unless the screen was opened from a message; checked at the end of
        // initViews.
        newsEntity = (NewsEntity) getIntent().getSerializableExtra("news_entity");
        // With no key listener the field cannot be edited, so a tap only reaches btnClick, which
        // opens the search screen.
        et_task_search.setKeyListener(null);
        menuCategory = getIntent().getStringExtra("menuCategory");
        // Only when menuCategory is "7" is the title replaced and the add button shown; the same
        // check picks the item-click target.
        if ("7".equals(menuCategory)) {
            titleView.setTitle("分发任务");
            titleView.setRightAddVisible(true);
        }
        LogUtils.d("menuCategory:"+menuCategory);
        // Inflated without a parent because initConditionMenu passes it to the menu as content.
        taskListView = LayoutInflater.from(this).inflate(R.layout.layout_task_list, null);
        recyclerView = taskListView.findViewById(R.id.recycle);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        TopSpaceDecoration topSpaceDecoration = new TopSpaceDecoration((int) context.getResources().getDimension(R.dimen.dp_16));
        recyclerView.addItemDecoration(topSpaceDecoration);
        // Adapter mode 0 with the item_task layout, the same setup TaskSearchActivity uses when
        // fromType is 0.
        taskAdapter = new DistributeTaskAdapter(this, R.layout.item_task, 0, taskList);
        taskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskEntity entity = (TaskEntity) adapter.getItem(position);
                Intent intent = new Intent();
                // Category "7" opens the hospital list with just the task id and name; any other
                // category opens the detail screen with the whole entity.
                if ("7".equals(menuCategory)) {
                    intent.setClass(TaskListActivity.this, TaskDistributeHospitalListActivity.class);
                    intent.putExtra("taskId", entity.getTaskId());
                    intent.putExtra("taskName", entity.getTaskName());
                } else {
                    intent.setClass(TaskListActivity.this, TaskDetailActivity.class);
                    intent.putExtra("taskEntity", entity);
                }
                intent.putExtra("menuCategory", menuCategory);
                startActivity(intent);
            }
        });
        taskAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(taskAdapter);

        // Both filters start at position 0, so the first fetch sends type "0" and time "0".
        initConditionMenu();
        openLockPattern();
        //带有消息时标记为已读
        if (newsEntity != null) {
            // Runs on its own request, apart from the list fetch.
            markNewsRead(newsEntity.getId());
        }
    }

    @OnClick({R.id.et_task_search, R.id.img_add})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.et_task_search:
                Intent intent = new Intent(context, TaskSearchActivity.class);
                intent.putExtra("menuCategory", menuCategory);
                startActivity(intent);
                break;
            case R.id.img_add:
                // Request code 30019 is matched in onActivityResult to refetch page one after a
                // task is added.
                ActivityUtils.startForResult(this, AddTaskActivity.class, 30019);
                break;
        }
    }

    /**
     * Fetches page pageNum with the current keyword and filter indexes, all sent as strings, 20
     * items per page. For example, after a load-more request moves pageNum from 1 to 2, it asks
     * for page "2" of size "20", and the result is appended.
     */
    private void openLockPattern() {
        if (pageNum == 1) {
            // The full-list loading state is shown only for the first page; later pages show
            // progress through the adapter's load-more footer.
            super.showLoading(recyclerView, taskAdapter);
        }
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .queryTaskList(prefs.getAccessToken(), taskKeyword, typeIndex + "", timeIndex + "", pageNum + "", PAGE_SIZE + "")
                .compose(RxLifecycleHelper.<PageResponse<List<TaskEntity>>>bindActivity(this))
                .subscribe(new PageObserver<List<TaskEntity>>(this, showLoading) {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        // A failed later page rolls pageNum back so the next load-more retries it:
                        // if page 3 fails, pageNum returns to 2, and the next request asks for 3
                        // again.
                        if (pageNum > 1) {
                            pageNum--;
                            taskAdapter.loadMoreFail();
                        } else {
                            // A failed first page empties the list and shows the error state, from
                            // which reload restarts at page one.
                            taskAdapter.setNewData(null);
                            showError(recyclerView, taskAdapter, throwable);
                        }
                    }

                    @Override
                    public void onSuccess(PageResponse response) {
                        // A null response changes no data and no load-more state.
                        if (response == null) {
                            return;
                        }
                        pageCount = Integer.parseInt(response.getPageCount());
                        // Page one replaces the data and turns load-more off if the rows do not
                        // fill the screen; later pages append and end the footer's loading state.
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
     * Builds the type panel and the time panel the same way, each a divided list over its
     * condition entries. Both are added to popupViews in title order before the menu is set up,
     * with taskListView as its content.
     */
    private void initConditionMenu() {
        typeConditions.addAll(DataProvider.createConditionTypes());
        timeConditions.addAll(DataProvider.createTimeConditions());
        // Tab titles, in the same order as the panels added below.
        conditionTitles = new String[]{"全部任务类型", "全部时间"};

        typeConditionView = LayoutInflater.from(this).inflate(R.layout.layout_task_condition_select, null);
        RecyclerView typeRecyclerView = typeConditionView.findViewById(R.id.recycle_condition);
        typeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        typeRecyclerView.addItemDecoration(new ItemDividerDecoration.DividerBuilder(this).setDrawableResource(R.drawable.ic_list_divider)
                .setSizeResource(R.dimen.dp_15, R.dimen.dp_15).build());
        typeAdapter = new ConditionSelectTypeAdapter(this, R.layout.item_condition_select2, typeConditions);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> onTypeItemSelected(adapter, view, position));
        typeRecyclerView.setAdapter(typeAdapter);
        popupViews.add(typeConditionView);

        timeConditionView = LayoutInflater.from(this).inflate(R.layout.layout_task_condition_select, null);
        RecyclerView timeRecyclerView = timeConditionView.findViewById(R.id.recycle_condition);
        timeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        timeRecyclerView.addItemDecoration(new ItemDividerDecoration.DividerBuilder(this).setDrawableResource(R.drawable.ic_list_divider)
                .setSizeResource(R.dimen.dp_15, R.dimen.dp_15).build());
        timeAdapter = new ConditionSelectTypeAdapter(this, R.layout.item_condition_select2, timeConditions);
        timeAdapter.setOnItemClickListener((adapter, view, position) -> onTimeItemSelected(adapter, view, position));
        timeRecyclerView.setAdapter(timeAdapter);
        popupViews.add(timeConditionView);

        menu.setDropDownMenu(Arrays.asList(conditionTitles), popupViews, taskListView);
    }

    /**
     * The tapped position becomes typeIndex, so the order of DataProvider.createConditionTypes
     * sets the value sent. For example, the third entry sends type "2". The list restarts from
     * page one.
     */
    private void onTypeItemSelected(BaseQuickAdapter adapter, View view, int position) {
        typeAdapter.setSelectedPosition(position);
        menu.setTabText(typeConditions.get(position).getName());
        menu.closeMenu();
        showLoading = true;
        pageNum = 1;
        typeIndex = position;
        openLockPattern();
    }

    /**
     * Same as the type filter: the tapped position becomes timeIndex and the list refetches from
     * page one.
     */
    private void onTimeItemSelected(BaseQuickAdapter adapter, View view, int position) {
        timeAdapter.setSelectedPosition(position);
        menu.setTabText(timeConditions.get(position).getName());
        menu.closeMenu();
        showLoading = true;
        pageNum = 1;
        timeIndex = position;
        openLockPattern();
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
     * Called from the error state; restarts from page one with the current filters.
     */
    @Override
    public void reload() {
        pageNum = 1;
        openLockPattern();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches only when AddTaskActivity returns RESULT_OK for request 30019; a cancelled add
        // leaves the list as it is.
        if (requestCode == 30019 && resultCode == RESULT_OK) {
            pageNum = 1;
            openLockPattern();
        }
    }

    /**
     * Sends the read flag for the given message id and ignores failures. On a non-null response it
     * posts BusEvent 10016 on RxBus to its subscribers.
     */
    private void markNewsRead(String id) {
        RetrofitManager.getInstance().createService(HospitalApi.class).updateReadFlag(prefs.getAccessToken(), id)
                .compose(RxLifecycleHelper.bindActivity(context))
                .subscribe(new ResultObserver<BaseResponse>(this) {

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        return;
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response == null) {
                            return;
                        }
                        RxBus.getInstance().post(new BusEvent(10016));
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more requests run with the flag off, unlike filter changes.
        showLoading = false;
        if (pageNum >= pageCount) {
            taskAdapter.loadMoreEnd();
            return;
        }
        pageNum++;
        openLockPattern();
    }
}
