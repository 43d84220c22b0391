/*
 * Password-reset screen: it checks the two password fields locally, asks for an SMS code, then
 * submits the reset. Tapping the button validates the entries and asks the presenter for an SMS of
 * type 5. When the model reports that the send succeeded, getMsgSend opens a verification popup.
 * The code entered there is packed with the phone number and both passwords into a FindbackBean
 * and posted. A successful reset closes the activity, and two flags track whether each password
 * field is shown as plain text.
 */
package com.drabenex.module.findback;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabenex.R;
import com.drabenex.base.BaseActivity;
import com.drabenex.util.PopupMenuUtils;
import com.drabenex.util.VerifyCodeCallback;
import com.drabenex.view.PhoneEditText;

public class FindbackPasswordActivity extends BaseActivity implements FindViewListener {
    @BindView(R.id.phonenum_name)
    ImageView mPhonenumName;
    @BindView(R.id.phonenum)
    PhoneEditText mPhonenum;
    @BindView(R.id.phonenum_layout)
    RelativeLayout mPhonenumLayout;
    @BindView(R.id.password_name)
    ImageView mPasswordName;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.password_show)
    ImageView mPasswordShow;
    @BindView(R.id.password_layout)
    RelativeLayout mPasswordLayout;
    @BindView(R.id.check_password_name)
    ImageView mCheckPasswordName;
    @BindView(R.id.check_password)
    EditText mCheckPassword;
    @BindView(R.id.check_password_show)
    ImageView mCheckPasswordShow;
    @BindView(R.id.check_password_layout)
    RelativeLayout mCheckPasswordLayout;
    @BindView(R.id.login_btn)
    Button mLoginBtn;
    @BindView(R.id.body)
    LinearLayout mBody;
    /**
     * Each flag holds whether its field is shown as plain text; onViewClicked passes the old value
     * to showPassword and only then inverts it.
     */
    private boolean isNewPasswordVisible = false;
    private boolean isCheckPasswordVisible = false;
    private FindbackPasswordPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findback_password_activity);
        ButterKnife.bind(this);
        controlLoginKeyboardLayout(findViewById(R.id.body));

        // Created after ButterKnife.bind so that any callback it triggers finds the views already
        // bound.
        mPresenter = new FindbackPasswordPresenter(this);
    }

    @OnClick({R.id.password_show, R.id.login_btn, R.id.check_password_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.password_show:
                showPassword(mPassword, mPasswordShow, isNewPasswordVisible);
                isNewPasswordVisible = !isNewPasswordVisible;
                break;
            case R.id.check_password_show:
                showPassword(mCheckPassword, mCheckPasswordShow, isCheckPasswordVisible);
                isCheckPasswordVisible = !isCheckPasswordVisible;
                break;
            case R.id.login_btn:
                findbackPassword();
                break;
        }
    }

    /**
     * 忘记密码
     */
    private void findbackPassword() {
        hideSoftInput();

        String password = mPassword.getText().toString();
        String checkPassword = mCheckPassword.getText().toString();

        // The checks run in order: an empty first field, then an empty second field, then a
        // mismatch between them, and each one stops with its own toast.
        if (TextUtils.isEmpty(password)) {
            showToastShort("请输入新密码");
        } else if (TextUtils.isEmpty(checkPassword)) {
            showToastShort("请再次输入新密码");
        } else if (!password.equals(checkPassword)) {
            showToastShort("请确认两次输入的密码相同");
        }  else {
            // Passing validation does not reset the password yet; it only requests the SMS code,
            // and the reset itself is sent later from the popup opened in getMsgSend.
            mPresenter.getMsgSend(mPhonenum.getPhoneText(), 5);
        }
    }

    /**
     * 显示密码
     *
     * @param mPassword        密码输入框
     * @param mPasswordShow    密码显示图标
     * @param isPasswordVisble 密码是否显示
     */
    private void showPassword(EditText mPassword, ImageView mPasswordShow, boolean isPasswordVisble) {
        // A false flag switches the field to showing the password.
        if (!isPasswordVisble) {
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mPasswordShow.setImageResource(R.drawable.password_visible);
        } else {
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mPasswordShow.setImageResource(R.drawable.password_invisible);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        mPassword.setSelection(mPassword.getText().length());
    }

    @Override
    public void findbackSuccess() {
        // Reached only after the server accepted the reset with status 200.
        finish();
    }

    @Override
    public void getMsgSend() {
        // The popup's two callbacks either submit the entered code or ask the presenter for a new
        // SMS with the same phone number and type.
        PopupMenuUtils.showVerify(this, mPhonenum.getPhoneText(),
                new VerifyCodeCallback() {
                    @Override
                    public void verifyCode(String verify) {
                        toFindback(verify);
                    }

                    @Override
                    public void againVerify() {
                        mPresenter.getMsgSend(mPhonenum.getPhoneText(), 5);
                    }
                });
    }

    /**
     * 提交找回密码参数
     */
    private void toFindback(String verify) {
        // The passwords are read from the fields again at submit time, so any edits made after
        // validation are what get sent.
        FindbackBean bean = new FindbackBean();
        bean.mobilePhone = mPhonenum.getPhoneText();
        bean.newPassword = mPassword.getText().toString();
        bean.checkPassword = mCheckPassword.getText().toString();
        bean.verifyCode = verify;

        mPresenter.findbackPassword(bean);
    }
}
