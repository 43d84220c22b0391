/*
 * Binds the registration screen's nine view fields by id and routes clicks on the gender row and
 * the register button to onViewClicked. It passes the clicked view along so the activity can
 * switch on its id. unbind clears every bound field and both listeners, so the activity holds no
 * views afterwards.
 */
package com.drabenex.module.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabenex.R;
import com.drabenex.base.BaseActivity_ViewBinding;
import com.drabenex.view.PhoneEditText;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The two click targets are kept here so unbind can detach their listeners.
   */
  private View genderLayoutView;

  private View registerBtnView;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not the given class. The
    // text names the field in that error.
    target.mCompanyCode = Utils.findRequiredViewAsType(source, R.id.company_code, "field 'mCompanyCode'", EditText.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", EditText.class);
    target.mGenderText = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'mGenderText'", TextView.class);
    // The gender row is found once as a plain View, then cast for the field, so one view serves as
    // both field and click target.
    view = Utils.findRequiredView(source, R.id.gender_layout, "field 'mGenderLayout' and method 'onViewClicked'");
    target.mGenderLayout = Utils.castView(view, R.id.gender_layout, "field 'mGenderLayout'", RelativeLayout.class);
    genderLayoutView = view;
    // The debouncing listener drops rapid repeated taps on the row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked tells the two targets apart by its id.
        target.onViewClicked(p0);
      }
    });
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'mPhoneNum'", PhoneEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mAgainPassword = Utils.findRequiredViewAsType(source, R.id.again_password, "field 'mAgainPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn' and method 'onViewClicked'");
    target.mRegisterBtn = Utils.castView(view, R.id.register_btn, "field 'mRegisterBtn'", Button.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'mUserAgreement'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy of target is taken before super.unbind, so the fields can still be cleared
    // through it afterwards.
    T target = this.target;

    super.unbind();
    target.mCompanyCode = null;
    target.mUsername = null;
    target.mGenderText = null;
    target.mGenderLayout = null;
    target.mPhoneNum = null;
    target.mPassword = null;
    target.mAgainPassword = null;
    target.mRegisterBtn = null;
    target.mUserAgreement = null;

    // Each listener is removed before its reference is dropped, so neither view keeps a path back
    // to the activity.
    genderLayoutView.setOnClickListener(null);
    genderLayoutView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
