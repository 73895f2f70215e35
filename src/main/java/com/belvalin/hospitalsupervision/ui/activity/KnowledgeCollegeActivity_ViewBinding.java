/*
 * Connects KnowledgeCollegeActivity to its inflated layout. The constructor finds the tab layout
 * and the title view by id and stores them in the activity's fields, and it wires the search image
 * so each click reaches btnClick. unbind reverses this and may run only once.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class KnowledgeCollegeActivity_ViewBinding implements Unbinder {
  private KnowledgeCollegeActivity target;

  private View viewImgSearch;

  public KnowledgeCollegeActivity_ViewBinding(final KnowledgeCollegeActivity target, View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", CommonTabLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // The search image is kept in a field only so that unbind can detach its click listener later.
    view = Utils.findRequiredView(source, R.id.img_search, "method 'btnClick'");
    viewImgSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    KnowledgeCollegeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.title = null;

    viewImgSearch.setOnClickListener(null);
    viewImgSearch = null;
  }
}
