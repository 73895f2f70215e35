/*
 * Finds the recycler view and search field of StatisticalHospitalSearchActivity by id and stores
 * them on the activity. unbind clears both and throws IllegalStateException if called again. No
 * click handler is attached here.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class StatisticalHospitalSearchActivity_ViewBinding implements Unbinder {
  private StatisticalHospitalSearchActivity target;

  public StatisticalHospitalSearchActivity_ViewBinding(StatisticalHospitalSearchActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.et_hospital_depart_search = Utils.findRequiredViewAsType(source, R.id.et_hospital_depart_search, "field 'et_hospital_depart_search'", EditText.class);
  }

  @Override
  public void unbind() {
    StatisticalHospitalSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.et_hospital_depart_search = null;
  }
}
