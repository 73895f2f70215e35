/*
 * Binds the RecyclerView and the search EditText of HistoryItemFragment to the layout, and routes
 * clicks on R.id.btn_search to btnClick. The button reference is kept so that unbind can remove
 * the listener.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class HistoryItemFragment_ViewBinding implements Unbinder {
  private HistoryItemFragment target;

  /**
   * Held only so that unbind can detach the click listener from the same view.
   */
  private View view2131296355;

  public HistoryItemFragment_ViewBinding(final HistoryItemFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.et_patient_search = Utils.findRequiredViewAsType(source, R.id.et_patient_search, "field 'et_patient_search'", EditText.class);
    view2131296355 = Utils.findRequiredView(source, R.id.btn_search, "method 'btnClick'");
    // The DebouncingOnClickListener from ButterKnife drops clicks that arrive before the previous
    // one is reset, so a quick double tap calls btnClick once.
    view2131296355.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws.
    this.target = null;

    target.mRecyclerView = null;
    target.et_patient_search = null;

    // Removing the listener stops the button from calling into a fragment whose bindings are gone.
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
  }
}
