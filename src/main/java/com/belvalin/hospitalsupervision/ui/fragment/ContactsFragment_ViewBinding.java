/*
 * Binds the two views of ContactsFragment from its inflated root into the fragment's fields, and
 * clears them again on unbind; each field must exist in the layout as the given type.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    target.lv_head = Utils.findRequiredViewAsType(source, R.id.lv_head, "field 'lv_head'", LinearLayout.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    // Unbinding twice is rejected, so the owner must call unbind exactly once after the binding
    // was created.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_head = null;
    target.tb = null;
  }
}
