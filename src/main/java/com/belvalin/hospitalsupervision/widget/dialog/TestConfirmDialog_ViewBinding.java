/*
 * Binds six TextView fields of a TestConfirmDialog (cancel, confirm and four detail texts) by id
 * from a source view, and nulls them on unbind; each lookup throws if its id is missing or is not
 * a TextView.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class TestConfirmDialog_ViewBinding implements Unbinder {
  private TestConfirmDialog target;

  public TestConfirmDialog_ViewBinding(TestConfirmDialog target, View source) {
    this.target = target;

    // The tv_cancel and tv_confirm ids are also used by other dialog bindings in this package, but
    // each binding looks them up only within its own source view.
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.tv_agency_name = Utils.findRequiredViewAsType(source, R.id.tv_agency_name, "field 'tv_agency_name'", TextView.class);
    target.tv_realName = Utils.findRequiredViewAsType(source, R.id.tv_realName, "field 'tv_realName'", TextView.class);
    target.tv_idCard = Utils.findRequiredViewAsType(source, R.id.tv_idCard, "field 'tv_idCard'", TextView.class);
    target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
  }

  @Override
  public void unbind() {
    TestConfirmDialog target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.tv_confirm = null;
    target.tv_agency_name = null;
    target.tv_realName = null;
    target.tv_idCard = null;
    target.tv_job = null;
  }
}
