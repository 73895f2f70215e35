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
import com.belvalin.hospitalsupervision.ui.fragment.HistoryItemFragment;
import com.belvalin.hospitalsupervision.ui.fragment.ToDoItemFragment;
import com.belvalin.hospitalsupervision.utils.KeyboardUtils;

import java.util.ArrayList;

public class MatterApprovalActivity extends BaseActivity{

    @BindView(R.id.tb)
    CommonTabLayout tb;

    private ToDoItemFragment todoFragment;
    private HistoryItemFragment historyFragment;

    private FragmentManager fragmentManager;
    /**
     * The tab order matches the showTab cases: 0 is to-do and 1 is history.
     */
    private final String[] tabTitles = {"待办事项", "历史事项"};
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Public and initialised to 0, so initViews always opens the to-do tab unless the field is
     * changed before it runs.
     */
    public int currentTabIndex=0;

    /**
     * Hides the keyboard before either tab appears. Fragments are added with tags so initViews can
     * find them again by tag after recreation.
     */
    private void showTab(int curPosition) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (curPosition) {
            case 0:
                KeyboardUtils.hideKeyboard(this);
                if (todoFragment == null) {
                    todoFragment = ToDoItemFragment.newInstance();
                    transaction.add(R.id.content, todoFragment, "todo");
                }else {
                    transaction.show(todoFragment);
                }
                break;
            case 1:
                KeyboardUtils.hideKeyboard(this);
                if (historyFragment == null) {
                    historyFragment = HistoryItemFragment.newInstance();
                    transaction.add(R.id.content, historyFragment, "history");
                }else {
                    transaction.show(historyFragment);
                }

                break;
            default:
                break;
        }
        currentTabIndex = curPosition;
        tb.setCurrentTab(currentTabIndex);
        // commitAllowingStateLoss does not throw if the switch happens after state has been saved.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (todoFragment != null) {
            transaction.hide(todoFragment);
        }

        if (historyFragment != null) {
            transaction.hide(historyFragment);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_matter_approval;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // The status bar is paired with the R.id.top_view view in the layout.
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // These lookups return null on a first launch, which lets showTab create and add the
        // fragments.
        todoFragment = (ToDoItemFragment) fragmentManager.findFragmentByTag("todo");
        historyFragment = (HistoryItemFragment) fragmentManager.findFragmentByTag("history");
        for (int i = 0; i < tabTitles.length; i++) {
            // Only titles are set, so the tabs have no icons.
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
        showTab(currentTabIndex);
    }
}
