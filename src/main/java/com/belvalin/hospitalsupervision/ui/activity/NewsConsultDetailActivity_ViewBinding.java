/*
 * Fills NewsConsultDetailActivity's four TextView fields from the required views in the layout and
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
public class NewsConsultDetailActivity_ViewBinding implements Unbinder {
  private NewsConsultDetailActivity target;

  /**
   * Any missing id or view that is not a TextView makes the constructor throw, naming the field
   * involved.
   */
  public NewsConsultDetailActivity_ViewBinding(NewsConsultDetailActivity target, View source) {
    this.target = target;

    target.tv_news_title = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tv_news_title'", TextView.class);
    target.tv_news_date = Utils.findRequiredViewAsType(source, R.id.tv_news_date, "field 'tv_news_date'", TextView.class);
    target.tv_click_num = Utils.findRequiredViewAsType(source, R.id.tv_click_num, "field 'tv_click_num'", TextView.class);
    target.tv_news_content = Utils.findRequiredViewAsType(source, R.id.tv_news_content, "field 'tv_news_content'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsConsultDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_news_title = null;
    target.tv_news_date = null;
    target.tv_click_num = null;
    target.tv_news_content = null;
  }
}
