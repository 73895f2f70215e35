/*
 * Finds the four views AnswerSheetActivity uses, each required by id and cast to its declared
 * type, and stores them in the activity's fields. Unbind sets those fields back to null.
 * Construction must come after the activity's layout is set, since a required lookup fails when
 * the id is missing. Unbind may run only once: the first call clears target, so a second call
 * throws IllegalStateException.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class AnswerSheetActivity_ViewBinding implements Unbinder {
  private AnswerSheetActivity target;

  public AnswerSheetActivity_ViewBinding(AnswerSheetActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.lv_answer_sheet_info = Utils.findRequiredViewAsType(source, R.id.lv_answer_sheet_info, "field 'lv_answer_sheet_info'", LinearLayout.class);
    target.tv_pageName = Utils.findRequiredViewAsType(source, R.id.tv_pageName, "field 'tv_pageName'", TextView.class);
    target.tv_complete_progress = Utils.findRequiredViewAsType(source, R.id.tv_complete_progress, "field 'tv_complete_progress'", TextView.class);
  }

  @Override
  public void unbind() {
    AnswerSheetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.lv_answer_sheet_info = null;
    target.tv_pageName = null;
    target.tv_complete_progress = null;
  }
}
