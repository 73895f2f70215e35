/*
 * Attaches ModifyDepartmentActivity to its inflated layout by storing four required views straight
 * into the activity's fields and routing clicks on the commit button and the department search
 * image to the activity's btnClick. The two clickable views are kept here only so unbind can
 * remove their listeners. unbind clears the activity reference first, so it works once and a
 * second call throws IllegalStateException.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.AccountTitleView;

@SuppressWarnings("ALL")
public class ModifyDepartmentActivity_ViewBinding implements Unbinder {
  private ModifyDepartmentActivity target;

  private View btnCommitView;

  private View imgDepartSearchView;

  /**
   * Each lookup throws, naming the field or method in its message, if source lacks the id or the
   * view has the wrong type, so the layout must hold all six ids.
   */
  public ModifyDepartmentActivity_ViewBinding(ModifyDepartmentActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", AccountTitleView.class);
    target.tv_curr_info = Utils.findRequiredViewAsType(source, R.id.tv_curr_info, "field 'tv_curr_info'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.et_departName = Utils.findRequiredViewAsType(source, R.id.et_departName, "field 'et_departName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'btnClick'");
    btnCommitView = view;
    // Both listeners call the same btnClick, so the activity must tell the two sources apart by
    // the view it receives; the debouncing base class ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_depart_search, "method 'btnClick'");
    imgDepartSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyDepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tv_curr_info = null;
    target.mRecyclerView = null;
    target.et_departName = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    imgDepartSearchView.setOnClickListener(null);
    imgDepartSearchView = null;
  }
}
