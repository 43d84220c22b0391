/*
 * Binds the login screen's six views onto the activity and sends clicks on four of them to its
 * onViewClicked. The base constructor runs first, so body is bound as well. This binding keeps
 * each clickable view in a field so unbind can detach its listener. unbind reads target before
 * calling super.unbind, because the base class nulls this.target.
 */
package com.drabenex.module.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabenex.R;
import com.drabenex.base.BaseActivity_ViewBinding;
import com.drabenex.view.PhoneEditText;

/**
 * Binds LoginActivity's fields; the four click targets all go to onViewClicked, which switches on
 * the view id.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These are kept only so unbind can remove the click listeners; they are set in the constructor
   * and cleared in unbind.
   */
  private View passwordShowView;

  private View forgetPasswordView;

  private View loginBtnView;

  private View registerLayoutView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // A missing id, or a view of another type, makes the lookup fail with the quoted field name,
    // so a layout mismatch shows up at bind time.
    target.mPhonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'mPhonenum'", PhoneEditText.class);
    // Each clickable view is looked up once, cast for its field, stored for unbind and given a
    // listener; every listener passes the clicked view so onViewClicked can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onViewClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    loginBtnView = view;
    // DebouncingOnClickListener ignores a click that follows another before the UI thread has run
    // again, so a quick double tap on login is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_layout, "field 'mRegisterLayout' and method 'onViewClicked'");
    target.mRegisterLayout = Utils.castView(view, R.id.register_layout, "field 'mRegisterLayout'", LinearLayout.class);
    registerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'mForgetPassword' and method 'onViewClicked'");
    target.mForgetPassword = Utils.castView(view, R.id.forget_password, "field 'mForgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_show, "field 'mPasswordShow' and method 'onViewClicked'");
    target.mPasswordShow = Utils.castView(view, R.id.password_show, "field 'mPasswordShow'", ImageView.class);
    passwordShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind, which sets this.target to null and throws if unbind has
    // already run.
    T target = this.target;
    super.unbind();

    target.mPhonenum = null;
    target.mLoginBtn = null;
    target.mRegisterLayout = null;
    target.mForgetPassword = null;
    target.mPassword = null;
    target.mPasswordShow = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    registerLayoutView.setOnClickListener(null);
    registerLayoutView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    passwordShowView.setOnClickListener(null);
    passwordShowView = null;
  }
}
