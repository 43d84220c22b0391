/*
 * Binds the reset screen's views to the activity's fields and wires three of them to
 * onViewClicked. The constructor looks up every view by its id and fails if one is missing or of
 * the wrong type. The three clickable views are also kept in their own fields, so unbind can
 * detach their listeners after nulling every bound field of the activity.
 */
package com.drabenex.module.findback;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabenex.R;
import com.drabenex.base.BaseActivity_ViewBinding;
import com.drabenex.view.PhoneEditText;

public class FindbackPasswordActivity_ViewBinding<T extends FindbackPasswordActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener from the password_show view; the next two
   * fields do the same for check_password_show and login_btn.
   */
  private View view2131624131;

  private View view2131624187;

  private View view2131624133;

  /**
   * Must run on the UI thread; the label string in each lookup names the field or method and
   * appears in the error raised when the view is absent.
   */
  @UiThread
  public FindbackPasswordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mPhonenumName = Utils.findRequiredViewAsType(source, R.id.phonenum_name, "field 'mPhonenumName'", ImageView.class);
    target.mPhonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'mPhonenum'", PhoneEditText.class);
    target.mPhonenumLayout = Utils.findRequiredViewAsType(source, R.id.phonenum_layout, "field 'mPhonenumLayout'", RelativeLayout.class);
    target.mPasswordName = Utils.findRequiredViewAsType(source, R.id.password_name, "field 'mPasswordName'", ImageView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    // findRequiredView plus castView is used here instead of findRequiredViewAsType because the
    // same view also needs a click listener.
    view = Utils.findRequiredView(source, R.id.password_show, "field 'mPasswordShow' and method 'onViewClicked'");
    target.mPasswordShow = Utils.castView(view, R.id.password_show, "field 'mPasswordShow'", ImageView.class);
    view2131624131 = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", RelativeLayout.class);
    target.mCheckPasswordName = Utils.findRequiredViewAsType(source, R.id.check_password_name, "field 'mCheckPasswordName'", ImageView.class);
    target.mCheckPassword = Utils.findRequiredViewAsType(source, R.id.check_password, "field 'mCheckPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.check_password_show, "field 'mCheckPasswordShow' and method 'onViewClicked'");
    target.mCheckPasswordShow = Utils.castView(view, R.id.check_password_show, "field 'mCheckPasswordShow'", ImageView.class);
    view2131624187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCheckPasswordLayout = Utils.findRequiredViewAsType(source, R.id.check_password_layout, "field 'mCheckPasswordLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onViewClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    view2131624133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBody = Utils.findRequiredViewAsType(source, R.id.body, "field 'mBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local and super.unbind() runs first; then every bound field is
    // nulled so the activity keeps no view references.
    T target = this.target;
    super.unbind();

    target.mPhonenumName = null;
    target.mPhonenum = null;
    target.mPhonenumLayout = null;
    target.mPasswordName = null;
    target.mPassword = null;
    target.mPasswordShow = null;
    target.mPasswordLayout = null;
    target.mCheckPasswordName = null;
    target.mCheckPassword = null;
    target.mCheckPasswordShow = null;
    target.mCheckPasswordLayout = null;
    target.mLoginBtn = null;
    target.mBody = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    view2131624131.setOnClickListener(null);
    view2131624131 = null;
    view2131624187.setOnClickListener(null);
    view2131624187 = null;
    view2131624133.setOnClickListener(null);
    view2131624133 = null;
  }
}
