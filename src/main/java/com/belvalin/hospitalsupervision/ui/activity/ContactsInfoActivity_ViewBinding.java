/*
 * Butter Knife binding for ContactsInfoActivity. The constructor assigns the required tab layout
 * to the activity's field, and unbind clears it; a second unbind throws.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;

public class ContactsInfoActivity_ViewBinding implements Unbinder {
  private ContactsInfoActivity target;

  public ContactsInfoActivity_ViewBinding(ContactsInfoActivity target, View source) {
    this.target = target;

    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    ContactsInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
  }
}
