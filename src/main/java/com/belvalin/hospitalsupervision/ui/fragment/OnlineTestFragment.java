/*
 * Hosts two child fragments under a tab bar and switches between them by hiding and showing rather
 * than replacing. initViews fills the tab bar, takes the child fragment manager and shows the tab
 * in currentTab. Each later tab selection goes through showTab, which creates a child on its first
 * visit and otherwise only unhides it, so each child keeps its state while hidden. currentTab
 * tracks the visible tab and stays in step with the tab bar.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.TabEntity;

import java.util.ArrayList;

public class OnlineTestFragment extends BaseFragment2 {
    @BindView(R.id.tb)
    CommonTabLayout tb;
    private FragmentManager fragmentManager;
    private final String tabTitles[] = {"待测试", "已测试"};
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Index of the visible tab, 0 or 1; showTab writes it and initViews reads it to pick the first
     * tab shown.
     */
    public int currentTab = 0;
    private ToDoTestFragment toDoFragment;
    private CompleteTestFragment completeFragment;

    private void showTab(int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideAllFragments(ft);

        switch (position) {
            case 0:
                /**待处理**/
                if (toDoFragment == null) {
                    toDoFragment = ToDoTestFragment.newInstance();
                    ft.add(R.id.content, toDoFragment);
                } else {
                    ft.show(toDoFragment);
                }
                break;
            case 1:
                /**已处理**/
                if (completeFragment == null) {
                    completeFragment = CompleteTestFragment.newInstance();
                    ft.add(R.id.content, completeFragment);
                } else {
                    ft.show(completeFragment);
                }
                break;
        }
        currentTab = position;
        tb.setCurrentTab(currentTab);
        // Commits even after the host has saved its state, so no exception is thrown there, but
        // the change can be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    private void hideAllFragments(FragmentTransaction ft) {
        if (toDoFragment != null) {
            ft.hide(toDoFragment);
        }
        if (completeFragment != null) {
            ft.hide(completeFragment);
        }
    }

    public static OnlineTestFragment newInstance() {
        OnlineTestFragment fragment = new OnlineTestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void initTabs() {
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
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online_test;
    }

    @Override
    public void initViews() {
        initTabs();
        // Must be set before showTab runs, because showTab begins its transaction on it; initTabs
        // only registers the listener, so it can run first.
        fragmentManager = getChildFragmentManager();
        showTab(currentTab);
    }
}
