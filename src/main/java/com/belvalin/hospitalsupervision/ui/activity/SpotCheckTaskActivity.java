/*
 * Shows a list of tasks in a RecyclerView, in one of two modes chosen by the fromType intent
 * extra. With fromType 1 the screen is titled for check tasks and shows a four-tab status bar. Any
 * other value, a missing extra included, hides the tabs and divider and uses the distribute-task
 * title. Tapping any row opens SpotCheckTaskDetailActivity.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.DistributeTaskAdapter;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.model.TaskEntity;
import com.belvalin.hospitalsupervision.utils.ActivityUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration;
import com.belvalin.hospitalsupervision.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class SpotCheckTaskActivity extends BaseActivity {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.tb)
    CommonTabLayout tb;

    @BindView(R.id.title)
    TitleView title;

    @BindView(R.id.view_line)
    View view_line;

    private final String[] tabTitles = {"全部", "已完成", "进行中", "超时未完成"};
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private final List<TaskEntity> taskList = new ArrayList<>();
    private DistributeTaskAdapter adapter;
    /**
     * Read once from the intent in initViews; it is 0 when the extra is absent.
     */
    private int fromType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_spotcheck_task;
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
    public void initViews(Bundle savedInstanceState) {
        Intent i = getIntent();
        fromType = i.getIntExtra("fromType", 0);
        // Fills the list with ten default TaskEntity objects, so the list shows ten rows.
        for (int k = 0; k < 10; k++) {
            taskList.add(new TaskEntity());
        }
        if (fromType == 1) {
            title.setTitle(getResources().getString(R.string.check_task_txt));
            // Builds the tabs only in this mode; the other branch hides the tab bar instead.
            openLockPattern();
        } else {
            tb.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            title.setTitle(getResources().getString(R.string.distribute_task));
        }
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The 16dp dimension is cast to int, dropping any fractional pixel.
        SpaceItemDecoration decoration = new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.dp_16));
        mRecyclerView.addItemDecoration(decoration);
        // Uses row layout item_spotcheck_task with mode argument 1, backed by taskList.
        adapter = new DistributeTaskAdapter(this, R.layout.item_spotcheck_task, 1, taskList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is not used; every row opens the same detail screen.
                ActivityUtils.startActivity(SpotCheckTaskActivity.this, SpotCheckTaskDetailActivity.class);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    private void openLockPattern() {
        // Adds one TabEntity per title in order (All, Completed, In progress, Overdue);
        // tabEntities is only appended to, so calling this again would repeat the tabs.
        for (int a = 0; a < tabTitles.length; a++) {
            tabEntities.add(new TabEntity(tabTitles[a]));
        }
        tb.setTabData(tabEntities);
        tb.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int j) {
            }

            @Override
            public void onTabReselect(int k) {
            }

        });
    }
}
