/*
 * Connects AreaListFragment's RecyclerView, search field and search button to the views in the
 * given source view, and sends clicks on the field and the button to the fragment's btnClick.
 * unbind clears those fields and listeners and may run only once.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import cn.obdavio.sdk.zallero.widget.ClearEditText;

public class AreaListFragment_ViewBinding implements Unbinder {
  private AreaListFragment target;

  /**
   * The two clickable views are kept so unbind can remove their click listeners.
   */
  private View etSearchView;
  private View btnSearchView;

  public AreaListFragment_ViewBinding(final AreaListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView throws with this description when the id is absent from the source view.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'btnClick'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", ClearEditText.class);
    etSearchView = view;
    // A debouncing listener drops rapid repeat clicks before calling btnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'btnClick'");
    target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AreaListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.et_search = null;
    target.btn_search = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
