/*
 * Shows two tabs, each backed by a fragment placed in the content container. initViews first fills
 * the tab bar and sets its listener. It then picks up any fragments the fragment manager already
 * holds under their tags, and finally shows the current tab. Selecting a tab calls switchTab,
 * which hides every existing fragment and then either adds the chosen one on first use or shows it
 * afterwards, all in one transaction.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.ui.fragment.AgencyInfoStatisticsFragment;
import com.belvalin.hospitalsupervision.ui.fragment.AgencyScoreInfoFragment;

import java.util.ArrayList;

/**
 * 信息公开
 */

public class InformationOpenActivity extends BaseActivity {


    @BindView(R.id.tb)
    CommonTabLayout tb;

    private FragmentManager fragmentManager;

    private AgencyInfoStatisticsFragment infoStatisticsFragment;
    private AgencyScoreInfoFragment scoreInfoFragment;

    /**
     * The order of these titles fixes the indexes switchTab handles: 0 for the first title, 1 for
     * the second.
     */
    private final String[] tabTitles = new String[]{
            "机构总览", "分值状况"};
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Starts at 0 in each new instance and is changed only by switchTab; it is not read from
     * savedInstanceState.
     */
    public int currentTab = 0;


    private void switchTab(int tabIndex) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding first leaves only the selected fragment visible; an index other than 0 or 1 hides
        // both fragments and shows nothing.
        hideAllFragments(transaction);
        switch (tabIndex) {
            case 0:
                if (infoStatisticsFragment == null) {
                    infoStatisticsFragment = AgencyInfoStatisticsFragment.newInstance();
                    // This tag must match the one looked up in initViews, or a recreated activity
                    // would add a second copy of the fragment.
                    transaction.add(R.id.content, infoStatisticsFragment, "infoStatistics");
                } else {
                    transaction.show(infoStatisticsFragment);
                }
                break;
            // Tab 1, like tab 0, is created once and reused.
            case 1:
                if (scoreInfoFragment == null) {
                    scoreInfoFragment = AgencyScoreInfoFragment.newInstance();
                    transaction.add(R.id.content, scoreInfoFragment, "scoreInfo");
                } else {
                    transaction.show(scoreInfoFragment);
                }
                break;
        }
        currentTab = tabIndex;
        // Keeps the tab bar indicator in step when switchTab is called directly, as initViews
        // does.
        tb.setCurrentTab(currentTab);
        // commitAllowingStateLoss commits even after the activity state has been saved, where
        // commit would throw; a change made then may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (infoStatisticsFragment != null) {
            transaction.hide(infoStatisticsFragment);
        }
        if (scoreInfoFragment != null) {
            transaction.hide(scoreInfoFragment);
        }
    }

    /**
     * Must run before switchTab, because tb.setCurrentTab relies on the tab data set here.
     */
    private void openLockPattern() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }
        tb.setTabData(tabEntities);
        tb.setOnTabSelectListener(new OnTabSelectListener() {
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
        return R.layout.activity_information_open;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        openLockPattern();
        fragmentManager = getSupportFragmentManager();
        // After recreation, fragments restored by the manager are reused here. On a first launch
        // both lookups return null, and switchTab creates the fragment for tab 0.
        infoStatisticsFragment = (AgencyInfoStatisticsFragment) fragmentManager.findFragmentByTag("infoStatistics");
        scoreInfoFragment = (AgencyScoreInfoFragment) fragmentManager.findFragmentByTag("scoreInfo");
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
