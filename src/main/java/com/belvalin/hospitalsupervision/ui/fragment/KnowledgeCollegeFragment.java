/*
 * Hosts three child fragments under a tab bar and switches between them by hiding and showing
 * rather than replacing. initData builds the tabs first, then recovers any children the child
 * FragmentManager still holds by tag, then shows currentTab. showTab adds a child lazily the first
 * time its tab is selected and reuses it afterwards. The search box opens a separate search
 * activity.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.ui.activity.KnowledgeCollegeSearchActivity;

import java.util.ArrayList;

//知识学院主页外部框架
public class KnowledgeCollegeFragment extends BaseFragment2 {

    @BindView(R.id.tb)
    CommonTabLayout tb;

    private FragmentManager fragmentManager;
    /**
     * Each title's index here is the tab position that showTab switches on, so reordering titles
     * requires reordering those cases.
     */
    private final String[] titles = {
            "共享文件","最近使用","我的收藏"
    };
    private final ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Public and updated by every showTab call; initData shows this tab, so it starts on the
     * first.
     */
    public int currentTab = 0;//当前选中的tab

    private ShareFolderFragment shareFolderFragment;
    private UseOrCollectFileFragment usedFileFragment;
    private UseOrCollectFileFragment collectFileFragment;

    private void showTab(int position) {
        // Every existing child is hidden first so only the selected one stays visible; an index
        // outside 0 to 2 leaves all of them hidden.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideAllFragments(ft);
        switch (position) {
            case 0:
                if (shareFolderFragment == null) {
                    shareFolderFragment = ShareFolderFragment.newInstance("");
                    // initData looks up this tag, so a child restored by the FragmentManager is
                    // reused rather than added a second time.
                    ft.add(R.id.content, shareFolderFragment, "shareFolder");
                } else {
                    ft.show(shareFolderFragment);
                }
                break;
            case 1:
                if (usedFileFragment == null) {
                    usedFileFragment = UseOrCollectFileFragment.newInstance(1);//展示最近使用
                    ft.add(R.id.content, usedFileFragment, "usedFile");
                } else {
                    ft.show(usedFileFragment);
                }
                break;
            case 2:
                if (collectFileFragment == null) {
                    collectFileFragment = UseOrCollectFileFragment.newInstance(2);//展示收藏
                    ft.add(R.id.content, collectFileFragment, "collectFile");
                } else {
                    ft.show(collectFileFragment);
                }
                break;
            default:
                break;
        }
        currentTab = position;
        tb.setCurrentTab(currentTab);
        // commitAllowingStateLoss lets the switch go through even after the host's state has been
        // saved, though that transaction may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    private void hideAllFragments(FragmentTransaction ft) {
        if (shareFolderFragment != null) ft.hide(shareFolderFragment);
        if (usedFileFragment != null) ft.hide(usedFileFragment);
        if (collectFileFragment != null) ft.hide(collectFileFragment);
    }

    public static KnowledgeCollegeFragment newInstance() {
        KnowledgeCollegeFragment fragment = new KnowledgeCollegeFragment();
        Bundle bundle=new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each title becomes a TabEntity; selecting a tab calls showTab, while reselecting the current
     * tab does nothing.
     */
    private void initTabs() {
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i]));
        }
        tb.setTabData(tabEntities);
        tb.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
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
        return R.layout.fragment_knowledge_college;
    }


    @Override
    public void initData() {
        // Must run before showTab, which calls tb.setCurrentTab on the configured tab data.
        initTabs();
        // The child manager must be assigned before showTab, which begins its transactions on it.
        fragmentManager = getChildFragmentManager();
        // Children found here already exist in the manager, so showTab only shows them; children
        // still null are created on demand.
        shareFolderFragment = (ShareFolderFragment) fragmentManager.findFragmentByTag("shareFolder");
        usedFileFragment = (UseOrCollectFileFragment) fragmentManager.findFragmentByTag("usedFile");
        collectFileFragment = (UseOrCollectFileFragment) fragmentManager.findFragmentByTag("collectFile");
        showTab(currentTab);
    }

    @OnClick({R.id.et_search})
    public void btnClick(View v) {
        startActivity(new Intent(context, KnowledgeCollegeSearchActivity.class));
    }

}
