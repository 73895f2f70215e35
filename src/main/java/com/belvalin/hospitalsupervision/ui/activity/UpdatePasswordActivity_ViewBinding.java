/*
 * Connects UpdatePasswordActivity's annotated fields and its btnClick handler to the views in
 * source. The constructor looks up each required view and stores it in the activity. For the five
 * clickable views, it also keeps its own reference and installs a DebouncingOnClickListener that
 * forwards to btnClick. unbind reverses all of this once, clearing the activity's fields and
 * detaching every listener, and a second call throws.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  /**
   * target is set from construction until unbind, which uses null to mark the bindings as already
   * cleared.
   */
  private UpdatePasswordActivity target;

  /**
   * These references exist so that unbind can detach the listeners. viewBack is the only reference
   * to the back icon, because the activity has no field for it.
   */
  private View viewCommit;

  private View viewDisplayPwd;

  private View viewDisplayPwdAgain;

  private View viewDisplayOldPwd;

  private View viewBack;

  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.et_oldPwd = Utils.findRequiredViewAsType(source, R.id.et_oldPwd, "field 'et_oldPwd'", EditText.class);
    target.et_newPwd = Utils.findRequiredViewAsType(source, R.id.et_newPwd, "field 'et_newPwd'", EditText.class);
    target.et_newPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_newPwdAgain, "field 'et_newPwdAgain'", EditText.class);
    // The commit button is both a field and a click source, so it is found once, cast for the
    // field and then kept for its listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'btnClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    viewCommit = view;
    // Every click reaches btnClick only through doClick, which passes the clicked view so btnClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_display_pwd, "field 'img_display_pwd' and method 'btnClick'");
    target.img_display_pwd = Utils.castView(view, R.id.img_display_pwd, "field 'img_display_pwd'", ImageView.class);
    viewDisplayPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_display_pwdAgain, "field 'img_display_pwdAgain' and method 'btnClick'");
    target.img_display_pwdAgain = Utils.castView(view, R.id.img_display_pwdAgain, "field 'img_display_pwdAgain'", ImageView.class);
    viewDisplayPwdAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_display_oldPwd, "field 'img_display_oldPwd' and method 'btnClick'");
    target.img_display_oldPwd = Utils.castView(view, R.id.img_display_oldPwd, "field 'img_display_oldPwd'", ImageView.class);
    viewDisplayOldPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    // The back icon is bound only for its click, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'btnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // The guard makes a repeated unbind fail loudly instead of dereferencing the cleared view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_oldPwd = null;
    target.et_newPwd = null;
    target.et_newPwdAgain = null;
    target.btn_commit = null;
    target.img_display_pwd = null;
    target.img_display_pwdAgain = null;
    target.img_display_oldPwd = null;

    // The listeners are removed from the views so that the views no longer call into the detached
    // activity.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewDisplayPwd.setOnClickListener(null);
    viewDisplayPwd = null;
    viewDisplayPwdAgain.setOnClickListener(null);
    viewDisplayPwdAgain = null;
    viewDisplayOldPwd.setOnClickListener(null);
    viewDisplayOldPwd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
