/*
 * Hosts two tabbed pages, a knowledge page and an online-test page, in the R.id.content container
 * of activity_knowledge_college. initViews fills the tab bar, recovers any fragments the fragment
 * manager already holds by tag, and then shows the current tab. Each tab selection calls
 * switchTab, which hides both pages and adds or shows the chosen one in a single transaction.
 * currentTab and the two fragment fields are the state that switchTab reads and updates.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.ui.fragment.KnowledgeCollegeFragment;
import com.belvalin.hospitalsupervision.ui.fragment.OnlineTestInfoFragment;

import java.util.ArrayList;

/**
 * 知识学院
 */
public class KnowledgeCollegeActivity_copy extends BaseActivity {
    @BindView(R.id.tb)
    CommonTabLayout tb;
    private final String[] tabTitles = {"知识学院", "在线考试"};
    private final ArrayList<CustomTabEntity> tabEntities =  new ArrayList<>();
    public int currentTab = 0; // 默认选中第一个fragment
    private KnowledgeCollegeFragment knowledgeFragment;
    private OnlineTestInfoFragment onlineExamFragment;
    private FragmentManager fragmentManager;

    /**
     * 切换Fragment
     */
    private void switchTab(int position) {
        // The hides and the add or show are batched into one transaction, so only one page is
        // visible once it commits.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case 0:
                if (knowledgeFragment == null) {
                    knowledgeFragment = KnowledgeCollegeFragment.newInstance();
                    // The tag lets initViews find this fragment again with findFragmentByTag after
                    // the activity is recreated, so it is shown rather than added a second time.
                    transaction.add(R.id.content, knowledgeFragment, "knowledge");
                } else {
                    transaction.show(knowledgeFragment);
                }
                break;
            case 1:
                if (onlineExamFragment == null) {
                    onlineExamFragment = OnlineTestInfoFragment.newInstance();
                    transaction.add(R.id.content, onlineExamFragment, "onlineExam");
                } else {
                    transaction.show(onlineExamFragment);
                }
                break;
            // Any other position only hides both pages, and it still updates currentTab.
            default:
                break;
        }
        currentTab = position;
        // Keeps the tab indicator in step when switchTab is called directly, as initViews does.
        tb.setCurrentTab(currentTab);
        transaction.commitAllowingStateLoss();
    }
    /**
     * 隐藏所有Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (knowledgeFragment != null) {
            transaction.hide(knowledgeFragment);
        }
        if (onlineExamFragment != null) {
            transaction.hide(onlineExamFragment);
        }
    }
    private void openLockPattern() {
        // Creates one tab entry per title, in order, so tab position 0 maps to the knowledge page
        // and 1 to the online-test page in switchTab.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }
        tb.setTabData(tabEntities);
        tb.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTab(position);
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
        // Tab data is set first so that the setCurrentTab call inside switchTab has tabs to
        // select. fragmentManager must also be assigned before switchTab uses it.
        openLockPattern();
        fragmentManager = getSupportFragmentManager();
        knowledgeFragment = (KnowledgeCollegeFragment) fragmentManager.findFragmentByTag("knowledge");
        onlineExamFragment = (OnlineTestInfoFragment) fragmentManager.findFragmentByTag("onlineExam");
        switchTab(currentTab);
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
}
