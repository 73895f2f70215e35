/*
 * Hosts a two-tab contacts screen whose second tab depends on the cached user role and the cached
 * branch flag. initView must read cacheBranch and set fragmentManager before its first switchTab
 * call, since switchTab uses both. Each child fragment is created on the first switch to its tab
 * and afterwards only hidden or shown, so its list and search state survive tab changes. switchTab
 * hides every existing child and then adds or shows one.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.utils.KeyboardUtils;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import java.util.ArrayList;

public class ContactsFragment extends BaseFragment2 {
    @BindView(R.id.tb)
    CommonTabLayout tb;
    @BindView(R.id.lv_head)
    LinearLayout lv_head;

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private String[] tabTitles;
    private FragmentManager fragmentManager;
    /**
     * Tab shown on open and updated by each switchTab call; only 0 and 1 are handled.
     */
    private int currentTab = 0;
    private ContactsListFragment contactsListFragment;
    private ContactsDepartmentSearchFragment departmentSearchFragment;
    private AreaListFragment areaFragment;
    private ContactsHospitalFragment hospitalFragment;
    /**
     * Read once in initView, so a later change to the cached value does not affect tab 1.
     */
    private String cacheBranch;

    private void switchTab(int tab) {
        // Hiding every existing child first leaves only the chosen one visible once the
        // transaction commits.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (tab) {
            case 0:
                // Switching to either tab closes the keyboard, which the search fields in tab 1
                // may have opened.
                KeyboardUtils.hideKeyboard(mActivity);
                if (contactsListFragment == null) {
                    contactsListFragment = ContactsListFragment.newInstance();
                    transaction.add(R.id.content, contactsListFragment);
                } else {
                    transaction.show(contactsListFragment);
                }
                break;
            case 1:
                KeyboardUtils.hideKeyboard(mActivity);

                // Role "0" with any branch value other than "1", null included, gets
                // AreaListFragment; role "0" with branch "1" gets ContactsHospitalFragment; every
                // other role gets ContactsDepartmentSearchFragment.
                if ("0".equals(CacheManager2.getInstance(context).getUserRole()) && !"1".equals(cacheBranch)) {
                    if (areaFragment == null) {
                        areaFragment = AreaListFragment.newInstance();
                        transaction.add(R.id.content, areaFragment);
                    } else {
                        transaction.show(areaFragment);
                    }
                } else if ("0".equals(CacheManager2.getInstance(context).getUserRole()) && "1".equals(cacheBranch)) {
                    if (hospitalFragment == null) {
                        hospitalFragment = ContactsHospitalFragment.newInstance(null, CacheManager2.getInstance(context).getBranchName(), 0);
                        transaction.add(R.id.content, hospitalFragment);
                    } else {
                        transaction.show(hospitalFragment);
                    }
                } else {
                    if (departmentSearchFragment == null) {
                        departmentSearchFragment = ContactsDepartmentSearchFragment.newInstance();
                        transaction.add(R.id.content, departmentSearchFragment);
                    } else {
                        transaction.show(departmentSearchFragment);
                    }
                }
                break;
        }
        currentTab = tab;
        // Keeps the tab bar in step when switchTab is called from initView rather than from a tab
        // tap.
        tb.setCurrentTab(currentTab);
        // Unlike commit, this does not throw if the fragment's state is already saved; the change
        // can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (contactsListFragment != null) {
            transaction.hide(contactsListFragment);
        }
        if (departmentSearchFragment != null) {
            transaction.hide(departmentSearchFragment);
        }
        if (areaFragment != null) {
            transaction.hide(areaFragment);
        }
        if (hospitalFragment != null) {
            transaction.hide(hospitalFragment);
        }
    }

    public static ContactsFragment newInstance() {
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void initTabs() {
        // Only the second title depends on role "0"; both arrays hold exactly two titles, matching
        // the two cases in switchTab.
        if("0".equals(CacheManager2.getInstance(context).getUserRole())){
            tabTitles = new String[]{"全部人员", "组织查找"};
        }else{
            tabTitles = new String[]{"全部人员", "科室查找"};
        }
        for (int i = 0, len = tabTitles.length; i < len; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }

        tb.setTabData(tabEntities);

        // A tab tap only switches the visible child; reselecting the current tab does nothing.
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
        return R.layout.fragment_contacts;
    }

    @Override
    public void initView() {
        ImmersionBar.setTitleBar(mActivity,lv_head);
        // The branch flag is read from CacheManager2's secure storage under the key
        // "cache_branch".
        cacheBranch = CacheManager2.getInstance(context).getSecureString("cache_branch");
        fragmentManager = getChildFragmentManager();
        initTabs();
        switchTab(currentTab);
    }
}
