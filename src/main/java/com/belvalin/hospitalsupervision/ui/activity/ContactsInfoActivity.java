/*
 * Hosts a two-tab contacts screen. Tab 0 always shows the full contact list. Tab 1 shows one of
 * three search fragments, chosen by the user role and by the branch value cached in secure
 * preferences. initViews reads that cache, looks up any fragments the FragmentManager already
 * holds by tag, builds the tab bar and then shows the current tab. switchTab hides every fragment
 * created so far, then adds or shows the selected one. It uses the same four tags that initViews
 * looks up, so fragments are created once and reused.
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
import com.belvalin.hospitalsupervision.ui.fragment.AreaListFragment;
import com.belvalin.hospitalsupervision.ui.fragment.ContactsDepartmentSearchFragment;
import com.belvalin.hospitalsupervision.ui.fragment.ContactsHospitalFragment;
import com.belvalin.hospitalsupervision.ui.fragment.ContactsListFragment;
import com.belvalin.hospitalsupervision.utils.KeyboardUtils;

import java.util.ArrayList;

public class ContactsInfoActivity extends BaseActivity {
    private ContactsHospitalFragment hospitalFragment;
    private FragmentManager fragmentManager;
    private ContactsListFragment listFragment;
    /**
     * Read once in initViews. For role "0", the value "1" picks the hospital fragment on tab 1
     * instead of the area list.
     */
    private String cacheBranch;

    /**
     * Creates each fragment lazily and adds it under a fixed tag, or shows it again if it already
     * exists, so its state survives switching back and forth. For example, position 1 with role
     * "2" ends up in the department-search branch.
     */
    private void switchTab(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case 0:
                // Closes any soft keyboard opened by a search field in the other tab before the
                // content changes.
                KeyboardUtils.hideKeyboard(this);
                if (null == listFragment) {
                    listFragment = ContactsListFragment.newInstance();
                    transaction.add(R.id.content, listFragment, "list");
                } else {
                    transaction.show(listFragment);
                }
                break;

            case 1:
                KeyboardUtils.hideKeyboard(this);
                // Level "0" users search by area, or by hospital when the cached branch is "1"
                if ("0".equals(prefs.getUserRole()) && !"1".equals(cacheBranch)) {
                    if (null == areaListFragment) {
                        areaListFragment = AreaListFragment.newInstance();
                        transaction.add(R.id.content, areaListFragment, "areaList");
                    } else {
                        transaction.show(areaListFragment);
                    }
                } else if ("0".equals(prefs.getUserRole()) && "1".equals(cacheBranch)) {
                    if (null == hospitalFragment) {
                        hospitalFragment = ContactsHospitalFragment.newInstance(null, prefs.getBranchName(), 0);
                        transaction.add(R.id.content, hospitalFragment, "hospital");
                    } else {
                        transaction.show(hospitalFragment);
                    }
                } else {
                    if (null == departmentSearchFragment) {
                        departmentSearchFragment = ContactsDepartmentSearchFragment.newInstance();
                        transaction.add(R.id.content, departmentSearchFragment, "departmentSearch");
                    } else {
                        transaction.show(departmentSearchFragment);
                    }
                }
                break;
            default:
                break;
        }
        // Keeps the tab bar's highlight in step when switchTab is called directly, as initViews
        // does, rather than from a tap.
        currentTab = position;
        tb.setCurrentTab(currentTab);
        // Commits even after the activity state has been saved, instead of throwing; the change
        // may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fragments that were never created are still null and are skipped. Hiding all the others
     * before one is shown leaves exactly one visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (listFragment != null) {
            transaction.hide(listFragment);
        }
        if (departmentSearchFragment != null) {
            transaction.hide(departmentSearchFragment);
        }
        if (areaListFragment != null) {
            transaction.hide(areaListFragment);
        }
        if (null != hospitalFragment) {
            transaction.hide(hospitalFragment);
        }
    }

    @BindView(R.id.tb)
    CommonTabLayout tb;
    private ContactsDepartmentSearchFragment departmentSearchFragment;
    private AreaListFragment areaListFragment;
    /**
     * Starts at 0, so a recreated activity opens on the full list again.
     */
    private int currentTab = 0;
    private String[] tabTitles;
    /**
     * Filled in openLockPattern, which initViews calls once per activity instance.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Builds the two tab titles and routes tab selection to switchTab; reselecting the current tab
     * does nothing.
     */
    private void openLockPattern() {
        // The titles read "all staff" and then "organization search" for role "0" or "department
        // search" otherwise, matching the fragment switchTab picks for tab 1.
        tabTitles = new String[]{"全部人员", "0".equals(prefs.getUserRole()) ? "组织查找" : "科室查找"};
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }
        tb.setTabData(tabEntities);
        tb.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                switchTab(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        cacheBranch = prefs.getSecureString("cache_branch");
        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager restores fragments under their tags. Re-linking the
        // fields here lets switchTab hide or show them instead of adding duplicates under the same
        // tag.
        listFragment = (ContactsListFragment) fragmentManager.findFragmentByTag("list");
        areaListFragment = (AreaListFragment) fragmentManager.findFragmentByTag("areaList");
        hospitalFragment = (ContactsHospitalFragment) fragmentManager.findFragmentByTag("hospital");
        departmentSearchFragment = (ContactsDepartmentSearchFragment) fragmentManager.findFragmentByTag("departmentSearch");

        // Tab data must be set before switchTab, because switchTab calls tb.setCurrentTab.
        openLockPattern();
        switchTab(currentTab);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }


    @Override
    protected void initImmersionBar() {
        // Pads the status-bar area using the top_view spacer view.
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }
}
