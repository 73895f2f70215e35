/*
 * Binds the member detail screen's views to the fields of a MemberDetailActivity and sends clicks
 * from four of them to its btnClick method; unbind undoes both. The constructor looks up each view
 * by id in the given root view and casts it to the field's type. For each clickable view it also
 * keeps the raw View in a private field, so unbind can later remove the listener. The description
 * strings passed to the lookup helpers name the field or method and appear in the exception thrown
 * when a view is missing or has the wrong type. unbind may be called only once, after
 * construction.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class MemberDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared; a second unbind call then
   * throws.
   */
  private MemberDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener; the other three View fields below do the
   * same for their views.
   */
  private View tvIdentityView;

  private View tvDepartView;

  private View btnCommitView;

  private View textRightView;

  public MemberDetailActivity_ViewBinding(final MemberDetailActivity target, View source) {
    this.target = target;

    View view;
    target.img_member_head = Utils.findRequiredViewAsType(source, R.id.img_member_head, "field 'img_member_head'", ImageView.class);
    target.et_cellphone = Utils.findRequiredViewAsType(source, R.id.et_cellphone, "field 'et_cellphone'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_provice_city = Utils.findRequiredViewAsType(source, R.id.tv_provice_city, "field 'tv_provice_city'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_hospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tv_hospitalName'", TextView.class);
    target.tv_realName = Utils.findRequiredViewAsType(source, R.id.tv_realName, "field 'tv_realName'", TextView.class);
    // findRequiredView and castView are used here instead of findRequiredViewAsType because the
    // untyped View is needed both for the listener field and for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.tv_identity, "field 'tv_identity' and method 'btnClick'");
    target.tv_identity = Utils.castView(view, R.id.tv_identity, "field 'tv_identity'", TextView.class);
    tvIdentityView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-looper post. Every listener passes the tapped view along, so btnClick can tell the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.tv_idcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tv_idcard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_depart, "field 'tv_depart' and method 'btnClick'");
    target.tv_depart = Utils.castView(view, R.id.tv_depart, "field 'tv_depart'", TextView.class);
    tvDepartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'btnClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.rv_info = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rv_info'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_right, "field 'text_right' and method 'btnClick'");
    target.text_right = Utils.castView(view, R.id.text_right, "field 'text_right'", TextView.class);
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberDetailActivity target = this.target;
    // Copying the target into a local and nulling the field first makes any later call fail here,
    // before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_member_head = null;
    target.et_cellphone = null;
    target.et_phone = null;
    target.tv_provice_city = null;
    target.tv_area = null;
    target.tv_hospitalName = null;
    target.tv_realName = null;
    target.tv_identity = null;
    target.tv_idcard = null;
    target.tv_depart = null;
    target.tv_email = null;
    target.btn_commit = null;
    target.rv_info = null;
    target.text_right = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, which capture the activity.
    tvIdentityView.setOnClickListener(null);
    tvIdentityView = null;
    tvDepartView.setOnClickListener(null);
    tvDepartView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
  }
}
