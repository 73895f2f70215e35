/*
 * Connects the tab layout field of AgencyDoctorDataActivity to the view with id tb when built, and
 * clears it on unbind. Unbind may run only once, because the first call nulls target and a second
 * call then throws IllegalStateException.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;

public class AgencyDoctorDataActivity_ViewBinding implements Unbinder {
  private AgencyDoctorDataActivity target;

  public AgencyDoctorDataActivity_ViewBinding(AgencyDoctorDataActivity target, View source) {
    this.target = target;

    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    AgencyDoctorDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
  }
}
