/*
 * Hosts three tabs: a shared-folder fragment and two instances of one file-list fragment, created
 * with arguments 1 and 2 for the "最近使用" and "我的收藏" titles. showTab runs one transaction that hides
 * every fragment created so far, then shows the chosen one or adds it under a fixed tag. initViews
 * looks up those tags before the first showTab call, so fragments the fragment manager already
 * holds are reused. The search icon opens KnowledgeCollegeSearchActivity.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.ui.fragment.BaseFragment2;
import com.belvalin.hospitalsupervision.ui.fragment.ShareFolderFragment;
import com.belvalin.hospitalsupervision.ui.fragment.UseOrCollectFileFragment;
import com.belvalin.hospitalsupervision.widget.TitleView;

import java.util.ArrayList;

/**
 * <p>
 * 知识管理
 */

public class KnowledgeCollegeActivity extends BaseActivity {
    /**
     * The order sets positions 0, 1 and 2, which the switch in showTab matches.
     */
    private final String[] tabTitles = {"共享文件", "最近使用", "我的收藏"};
    /**
     * Filled once by openLockPattern and never cleared.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Starts at 0, so the shared-folder tab opens first.
     */
    public int currentTab = 0;

    @BindView(R.id.tb)
    CommonTabLayout tb;
    @BindView(R.id.title)
    TitleView title;

    private FragmentManager fragmentManager;
    /**
     * Each fragment field stays null until it is first added or found by tag, and hideFragments
     * skips nulls.
     */
    private ShareFolderFragment shareFragment;
    private UseOrCollectFileFragment recentFragment;
    private UseOrCollectFileFragment favoriteFragment;

    /**
     * 实现切换功能
     *
     * @param position 索引值
     */
    private void showTab(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        BaseFragment2 fragment;
        switch (position) {
            case 0:
                fragment = this.shareFragment;
                if (fragment == null) {

                    // Created lazily with an empty-string argument; the "share" tag must match the
                    // lookup in initViews.
                    fragment = ShareFolderFragment.newInstance("");
                    this.shareFragment = (ShareFolderFragment) fragment;
                    transaction.add(R.id.content, fragment, "share");
                } else {
                    transaction.show(fragment);
                }
                break;
            case 1:
                fragment = this.recentFragment;
                if (fragment == null) {
                    // The argument 1 or 2 is the only difference between the recent and favorite
                    // instances; their tags keep them apart on lookup.
                    fragment = UseOrCollectFileFragment.newInstance(1);
                    this.recentFragment = (UseOrCollectFileFragment) fragment;
                    transaction.add(R.id.content, fragment, "recent");
                } else {
                    transaction.show(fragment);
                }
                break;
            case 2:
                fragment = this.favoriteFragment;
                if (fragment == null) {
                    fragment = UseOrCollectFileFragment.newInstance(2);
                    this.favoriteFragment = (UseOrCollectFileFragment) fragment;
                    transaction.add(R.id.content, fragment, "favorite");
                } else {
                    transaction.show(fragment);
                }
                break;
        }

        currentTab = position;
        tb.setCurrentTab(currentTab);
        // The commit is allowed after state is saved, so this change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        ShareFolderFragment shareFragment = this.shareFragment;
        if (shareFragment != null) {
            transaction.hide(shareFragment);
        }
        UseOrCollectFileFragment recentFragment = this.recentFragment;
        if (recentFragment != null) {
            transaction.hide(recentFragment);
        }

        UseOrCollectFileFragment favoriteFragment = this.favoriteFragment;
        if (favoriteFragment != null) {
            transaction.hide(favoriteFragment);
        }
    }

    /**
     * Builds the three tab entries and sends each selection to showTab; reselecting a tab does
     * nothing.
     */
    private void openLockPattern() {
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
        return R.layout.activity_knowledge_college;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        openLockPattern();
        // The tag lookups have to come before showTab, or a restored fragment would be added a
        // second time.
        fragmentManager = getSupportFragmentManager();
        shareFragment = (ShareFolderFragment) fragmentManager.findFragmentByTag("share");
        recentFragment = (UseOrCollectFileFragment) fragmentManager.findFragmentByTag("recent");
        favoriteFragment = (UseOrCollectFileFragment) fragmentManager.findFragmentByTag("favorite");
        showTab(currentTab);
    }

    @OnClick({R.id.img_search})
    public void btnClick(View view) {
        // Every click bound to this method opens search without checking which view was clicked.
        openActivity(KnowledgeCollegeSearchActivity.class);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }
}
