/*
 * Shows two tabs for one patient record, a detail fragment and a statistic fragment, swapped
 * inside R.id.content. initViews reads fromType and a PatientEntity from the launching Intent and
 * builds the tab titles from fromType. It then looks up any fragments the fragment manager already
 * holds under the tags "detail" and "statistic" before the first showTab call, so those fragments
 * are reused instead of added twice. Each tab switch runs one transaction that hides every
 * fragment created so far, then shows the chosen one or creates and adds it.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.ui.fragment.BaseFragment2;
import com.belvalin.hospitalsupervision.ui.fragment.InspectWardDetailFragment;
import com.belvalin.hospitalsupervision.ui.fragment.InspectWardStatisticFragment;
import com.belvalin.hospitalsupervision.utils.LogUtils;

import java.util.ArrayList;

/**
 * <p>
 * 检查详情
 */
public class InspectWardInfoActivity extends BaseActivity {

    /**
     * Passed unchanged to both fragments; 1 selects the spot-check titles, and any other value
     * selects the round titles.
     */
    public int fromType;
    private PatientEntity patient;
    private String[] tabTitles;

    @BindView(R.id.tb)
    CommonTabLayout tb;
    /**
     * Entries are appended in initViews and never cleared, so two tabs exist only if initViews
     * runs once per instance.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private FragmentManager fragmentManager;
    /**
     * Null until the fragment is first added or found by tag; showTab and hideFragments treat null
     * as "not yet added".
     */
    private InspectWardDetailFragment detailFragment;
    private InspectWardStatisticFragment statisticFragment;

    /**
     * 实现切换功能
     *
     * @param position 索引值
     */
    private void showTab(int position) {
        // Hiding everything and then showing one fragment in the same transaction leaves only the
        // selected fragment visible.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        BaseFragment2 fragment;
        switch (position) {
            case 0:
                fragment = this.detailFragment;
                if (fragment == null) {
                    // Created lazily on first selection; the tag added below must match the
                    // findFragmentByTag lookup in initViews.
                    fragment = InspectWardDetailFragment.newInstance(fromType, patient);
                    this.detailFragment = (InspectWardDetailFragment) fragment;
                    transaction.add(R.id.content, fragment, "detail");
                } else {
                    transaction.show(fragment);
                }
                break;
            case 1:
                fragment = this.statisticFragment;
                if (fragment == null) {
                    fragment = InspectWardStatisticFragment.newInstance(fromType, patient);
                    this.statisticFragment = (InspectWardStatisticFragment) fragment;
                    transaction.add(R.id.content, fragment, "statistic");
                } else {
                    transaction.show(fragment);
                }
                break;
        }

        currentTab = position;
        // Keeps the tab strip in step when showTab is called from code, as initViews does.
        tb.setCurrentTab(currentTab);
        // commitAllowingStateLoss lets the commit run even after state has been saved, though such
        // a change may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        InspectWardDetailFragment detailFragment = this.detailFragment;
        if (detailFragment != null) {
            transaction.hide(detailFragment);
        }
        InspectWardStatisticFragment statisticFragment = this.statisticFragment;
        if (statisticFragment != null) {
            transaction.hide(statisticFragment);
        }
    }

    /**
     * Starts at 0, so initViews opens the detail tab first.
     */
    public int currentTab = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inspect_ward_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra gives 0, which leads to the round titles.
        fromType = getIntent().getIntExtra("fromType", 0);
        LogUtils.d("fromType:" + fromType);
        patient = (PatientEntity) getIntent().getSerializableExtra("entity");
        // Example: fromType 1 gives "抽检详情" and "抽检统计"; 0 or 2 gives "查房详情" and "查房统计".
        tabTitles = new String[]{fromType == 1 ? "抽检详情" : "查房详情", fromType == 1 ? "抽检统计" : "查房统计"};

        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated the fragment manager may still hold these fragments;
        // picking them up here stops showTab from adding copies.
        detailFragment = (InspectWardDetailFragment) fragmentManager.findFragmentByTag("detail");
        statisticFragment = (InspectWardStatisticFragment) fragmentManager.findFragmentByTag("statistic");
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }

        tb.setTabData(tabEntities);
        tb.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        showTab(currentTab);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // Places the status bar spacer at R.id.top_view.
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }
}
