/*
 * Shows one patient's details by hosting an InspectWardDetailFragment. initViews reads the patient
 * sent as a Serializable under the "entity" extra and builds the fragment with 2 and that patient.
 * It adds the fragment only when the container holds none, so a recreated activity does not stack
 * a second copy over the one the fragment manager restored. Immersion styling is enabled and
 * anchored to the top view.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.ui.fragment.InspectWardDetailFragment;

public class AgencyItemDetailActivity extends BaseActivity {

    private PatientEntity patient;
    private FragmentManager fragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agencyitem_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        patient = (PatientEntity) getIntent().getSerializableExtra("entity");
        InspectWardDetailFragment fragment = InspectWardDetailFragment.newInstance(2, patient);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of the transaction not being kept in that saved state.
            transaction.add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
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
