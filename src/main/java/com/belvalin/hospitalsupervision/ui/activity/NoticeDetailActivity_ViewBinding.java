/*
 * Fills NoticeDetailActivity's four TextView fields from the required views in the layout and
 * nulls them again on unbind. unbind drops the activity reference before clearing, so a second
 * call throws IllegalStateException.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

@SuppressWarnings("ALL")
public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  /**
   * Any missing id or view that is not a TextView makes the constructor throw, naming the field
   * involved.
   */
  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
    this.target = target;

    target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tv_notice_title'", TextView.class);
    target.tv_range = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tv_range'", TextView.class);
    target.tv_publish_name = Utils.findRequiredViewAsType(source, R.id.tv_publish_name, "field 'tv_publish_name'", TextView.class);
    target.tv_notice_content = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tv_notice_content'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_notice_title = null;
    target.tv_range = null;
    target.tv_publish_name = null;
    target.tv_notice_content = null;
  }
}
