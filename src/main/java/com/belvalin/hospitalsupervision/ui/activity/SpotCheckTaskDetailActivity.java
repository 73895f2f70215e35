/*
 * Shows the departments of a spot-check task as a RecyclerView list under a five-tab status bar.
 * The list is filled from DataProvider.createDepartments when the screen opens. Tapping a row
 * opens DistributeTaskActivity with that row's department name in the departmentName extra. The
 * right title action, labelled from batch_txt and made visible here, opens SelectPatientActivity.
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
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.DepartMentAdapter;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.utils.DataProvider;
import com.belvalin.hospitalsupervision.utils.ActivityUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.SpaceItemDecoration;
import com.belvalin.hospitalsupervision.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class SpotCheckTaskDetailActivity extends BaseActivity {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.tb)
    CommonTabLayout tb;

    @BindView(R.id.title)
    TitleView title;

    private final String[] tabTitles = {"全部", "待分发", "已分发", "已完成", "进行中"};
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final List<DepartmentEntity> departmentList = new ArrayList<>();
    private DepartMentAdapter departmentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_spot_check_task_detail;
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
        title.setRightText(getResources().getString(R.string.batch_txt));
        title.setRightVisible(true);
        // Copies the provided departments into the backing list before the adapter is created over
        // it.
        departmentList.addAll(DataProvider.createDepartments());
        openLockPattern();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.dp_16));
        mRecyclerView.addItemDecoration(decoration);
        // Uses row layout item_department_info with mode argument 0, where the task list screen
        // passes 1.
        departmentAdapter = new DepartMentAdapter(this, R.layout.item_department_info, 0, departmentList);
        departmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the clicked entity back from the adapter, so the name sent matches the row
                // shown at that position.
                DepartmentEntity departmentEntity = (DepartmentEntity) adapter.getItem(position);
                Intent intent = new Intent(context, DistributeTaskActivity.class);
                // DistributeTaskActivity receives the department only as its name, under the key
                // departmentName.
                intent.putExtra("departmentName", departmentEntity.getDepartmentName());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(departmentAdapter);
    }

    /**
     * Bound to the right title view; opens the patient selection screen for batch handling.
     */
    @OnClick({R.id.text_right})
    public void btnClick(View view) {
        //批量
        ActivityUtils.startActivity(SpotCheckTaskDetailActivity.this, SelectPatientActivity.class);
    }

    private void openLockPattern() {
        // Five tabs in order (All, Pending distribution, Distributed, Completed, In progress);
        // tabEntities is only appended to, so calling this again would repeat them.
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
