/*
 * Connects RegistActivity's view fields to the views in the given root and sends clicks on five
 * views to its btnClick; unbind undoes both. Each lookup uses findRequiredView or
 * findRequiredViewAsType, which fail when the id is missing or the view has the wrong type, using
 * the quoted field text to describe the failure. Every clickable view is also kept in its own
 * field so that unbind can remove its listener. unbind may run only once, because it clears target
 * first and throws on a second call.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null is how a second unbind is detected.
   */
  private RegistActivity target;

  /**
   * These five fields exist only so unbind can reach the views again to detach their click
   * listeners.
   */
  private View viewSendCode;

  private View viewRegist;

  private View viewDisplayPwd;

  private View viewDisplayPwdAgain;

  private View viewLoginAccount;

  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'btnClick'");
    target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    viewSendCode = view;
    // The debouncing listener filters out clicks that arrive in quick succession and passes the
    // rest to btnClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    target.et_cellphone = Utils.findRequiredViewAsType(source, R.id.et_cellphone, "field 'et_cellphone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd_again = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'et_pwd_again'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btn_regist' and method 'btnClick'");
    target.btn_regist = Utils.castView(view, R.id.btn_regist, "field 'btn_regist'", Button.class);
    viewRegist = view;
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
    // tv_login_account has no field in the activity, so only its listener is bound, and the view
    // is stored solely for unbind.
    view = Utils.findRequiredView(source, R.id.tv_login_account, "method 'btnClick'");
    viewLoginAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // target is nulled before the activity fields are cleared, so a repeat call fails here instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the layout once the bindings
    // end.
    target.tv_send_code = null;
    target.et_cellphone = null;
    target.et_code = null;
    target.et_pwd = null;
    target.et_pwd_again = null;
    target.btn_regist = null;
    target.img_display_pwd = null;
    target.img_display_pwdAgain = null;

    // Each stored view loses its listener so that later clicks no longer reach the activity.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewRegist.setOnClickListener(null);
    viewRegist = null;
    viewDisplayPwd.setOnClickListener(null);
    viewDisplayPwd = null;
    viewDisplayPwdAgain.setOnClickListener(null);
    viewDisplayPwdAgain = null;
    viewLoginAccount.setOnClickListener(null);
    viewLoginAccount = null;
  }
}
