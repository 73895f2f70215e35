/*
 * Binds KnowledgeCollegeSearchActivity to its layout. Three views are stored into the activity's
 * fields, and the search button and the clear-history text both forward clicks to btnClick, which
 * tells them apart by view id. unbind nulls those fields, detaches both listeners and drops the
 * references, and it throws if called a second time.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.flowlayout.TagFlowLayout;

public class KnowledgeCollegeSearchActivity_ViewBinding implements Unbinder {
  private KnowledgeCollegeSearchActivity target;

  private View viewBtnSearch;

  private View viewClearSearch;

  public KnowledgeCollegeSearchActivity_ViewBinding(final KnowledgeCollegeSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.et_file_search = Utils.findRequiredViewAsType(source, R.id.et_file_search, "field 'et_file_search'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    // Clicks pass through DebouncingOnClickListener, which drops repeat clicks arriving before it
    // re-enables itself, so a quick double tap does not run btnClick twice.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'btnClick'");
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_cache_searchContent, "method 'btnClick'");
    viewClearSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    KnowledgeCollegeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the null check above instead of touching
    // released fields.
    this.target = null;

    target.mFlowLayout = null;
    target.et_file_search = null;
    target.mRecyclerView = null;

    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewClearSearch.setOnClickListener(null);
    viewClearSearch = null;
  }
}
