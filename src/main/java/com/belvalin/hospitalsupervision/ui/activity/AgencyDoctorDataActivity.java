/*
 * Hosts two tabbed fragments, basic information and medical-record exceptions, inside
 * R.id.content. initViews reuses any fragments already registered under their tags, fills the tab
 * bar from tabTitles and shows the first tab. Each tab selection hides every existing fragment,
 * then shows or creates the chosen one in a single transaction.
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
import com.belvalin.hospitalsupervision.ui.fragment.AgencyDoctorDataFragment;
import com.belvalin.hospitalsupervision.ui.fragment.BaseFragment2;
import com.belvalin.hospitalsupervision.ui.fragment.MedicalRecordExceptionFragment;

import java.util.ArrayList;

/**
 * Function: 医师重点数据
 */
public class AgencyDoctorDataActivity extends BaseActivity{

    /**
     * The tab order must match the cases in switchTab: index 0 is the basic-info fragment and
     * index 1 the medical-record fragment.
     */
    @BindView(R.id.tb)
    CommonTabLayout tb;

    /**
     * A title's position in this array is the tab index passed to switchTab.
     */
    private final String[] tabTitles = {"基础信息", "病案异常"};
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Null until first shown or found by tag; kept so later switches show the existing instance
     * instead of adding another.
     */
    private AgencyDoctorDataFragment basicInfoFragment;
    private MedicalRecordExceptionFragment medicalRecordFragment;
    private FragmentManager fragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agency_doctor_data;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // These tags must equal the ones used in transaction.add, so that fragments restored by
        // the fragment manager after recreation are reused rather than added a second time.
        basicInfoFragment = (AgencyDoctorDataFragment) fragmentManager.findFragmentByTag("basicInfo");
        medicalRecordFragment = (MedicalRecordExceptionFragment) fragmentManager.findFragmentByTag("medicalRecord");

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

        // Shows the first tab on open and also marks it selected in the tab bar.
        switchTab(0);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    private void switchTab(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides both fragments first so only the chosen one stays visible; an unknown position
        // leaves every fragment hidden.
        hideFragments(transaction);

        BaseFragment2 fragment;
        switch (position) {
            case 0:
                fragment = basicInfoFragment;
                if (fragment == null) {
                    basicInfoFragment = AgencyDoctorDataFragment.newInstance();
                    transaction.add(R.id.content, basicInfoFragment, "basicInfo");
                } else {
                    transaction.show(fragment);
                }
                break;
            case 1:
                fragment = medicalRecordFragment;
                if (fragment == null) {
                    medicalRecordFragment = MedicalRecordExceptionFragment.newInstance();
                    transaction.add(R.id.content, medicalRecordFragment, "medicalRecord");
                } else {
                    transaction.show(fragment);
                }
                break;
            default:
                break;
        }

        tb.setCurrentTab(position);
        // Allows the commit even after the activity's state was saved, at the cost that such a
        // change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (basicInfoFragment != null) {
            transaction.hide(basicInfoFragment);
        }

        if (medicalRecordFragment != null) {
            transaction.hide(medicalRecordFragment);
        }
    }


}
