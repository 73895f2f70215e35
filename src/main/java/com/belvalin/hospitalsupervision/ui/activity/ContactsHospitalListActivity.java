/*
 * Hosts a ContactsHospitalFragment inside fragment_container for the area given by the intent's
 * areaId and areaName extras, passing 1 as the third factory argument. The status bar is handled
 * by ImmersionBar through the top_view placeholder.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.ui.fragment.ContactsHospitalFragment;

public class ContactsHospitalListActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private String areaId, areaName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_hospital_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        areaId = getIntent().getStringExtra("areaId");
        areaName = getIntent().getStringExtra("areaName");
        ContactsHospitalFragment hospitalFragment = ContactsHospitalFragment.newInstance(areaId, areaName, 1);
        fragmentManager = getSupportFragmentManager();
        // Added only when the container holds no fragment yet; state loss on
        // commit is tolerated.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            fragmentManager.beginTransaction().add(R.id.fragment_container, hospitalFragment).commitAllowingStateLoss();
        }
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
