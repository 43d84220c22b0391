/*
 * Signs a user in with a phone number, password and SMS code, then loads their profile and opens
 * the main screen. Tapping login checks the number and asks LoginPresenter to send a code. When
 * the send succeeds, getMsgSend opens a verify popup, and the code entered there drives toLogin,
 * which posts the login. The token that comes back is stored in LoginSuccess before MePresenter
 * fetches the user. userInfo then saves that user and replaces this screen with MainActivity.
 */
package com.drabenex.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drabenex.R;
import com.drabenex.SHApplication;
import com.drabenex.base.BaseActivity;
import com.drabenex.bean.User;
import com.drabenex.module.MainActivity;
import com.drabenex.module.findback.FindbackPasswordActivity;
import com.drabenex.module.me.MePresenter;
import com.drabenex.module.me.MeViewListener;
import com.drabenex.module.register.RegisterActivity;
import com.drabenex.util.CheckUtils;
import com.drabenex.util.PopupMenuUtils;
import com.drabenex.util.PrefsUtils;
import com.drabenex.util.VerifyCodeCallback;
import com.drabenex.view.PhoneEditText;

public class LoginActivity extends BaseActivity implements LoginViewListener, MeViewListener {
    @BindView(R.id.phonenum)
    PhoneEditText mPhonenum;
    @BindView(R.id.login_btn)
    Button mLoginBtn;
    @BindView(R.id.register_layout)
    LinearLayout mRegisterLayout;
    @BindView(R.id.forget_password)
    TextView mForgetPassword;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.password_show)
    ImageView mPasswordShow;
    /**
     * True while the password is shown as plain text; it starts false, so the first tap reveals
     * it.
     */
    private boolean isPasswordVisible = false;
    /**
     * Sends the code and login requests; their replies come back as getMsgSend and LoginSuccess.
     */
    private LoginPresenter mPresenter;
    /**
     * Used only once a token has arrived, to fetch the user; its reply comes back as userInfo.
     */
    private MePresenter mMePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        ButterKnife.bind(this);
        controlLoginKeyboardLayout(findViewById(R.id.body));
        mPresenter = new LoginPresenter(this);
        mMePresenter = new MePresenter(this);
    }


    @OnClick({R.id.password_show, R.id.forget_password, R.id.login_btn, R.id.register_layout})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.password_show:
                // Switches between a visible-password input type and a masked one and swaps the
                // icon to match; the flag flips afterwards, so it then names the new state.
                if (!isPasswordVisible) {                                   //密码可见
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPasswordShow.setImageResource(R.drawable.password_visible);
                } else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPasswordShow.setImageResource(R.drawable.password_invisible);
                }
                isPasswordVisible = !isPasswordVisible;
                // Puts the cursor back at the end of the text after the input type changes.
                mPassword.setSelection(mPassword.getText().length());
                break;
            case R.id.forget_password:
                startActivity(new Intent(this, FindbackPasswordActivity.class));
                break;
            case R.id.login_btn:
                // The button does not log in by itself: it only requests an SMS code, and an
                // invalid number ends here without any request.
                hideSoftInput();
                if (CheckUtils.checkMobileNum(mPhonenum.getPhoneText())) {
                    mPresenter.getMsgSend(mPhonenum.getPhoneText(), 0);
                }
                break;
            case R.id.register_layout:
                startActivity(new Intent(this, RegisterActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void getMsgSend() {
        // The popup hands the entered code to toLogin; its resend action repeats the same request,
        // and if that succeeds this popup opens again.
        PopupMenuUtils.showVerify(this, mPhonenum.getPhoneText(), new VerifyCodeCallback() {
            @Override
            public void verifyCode(String code) {
                toLogin(code);
            }

            @Override
            public void againVerify() {
                mPresenter.getMsgSend(mPhonenum.getPhoneText(), 0);
            }
        });
    }

    /**
     * Reads the phone and password when the code is entered, not when it was requested.
     */
    private void toLogin(String code) {
        LoginBean bean = new LoginBean();
        bean.loginCode = code;
        bean.mobilePhone = mPhonenum.getPhoneText();
        bean.password = mPassword.getText().toString();
        mPresenter.login(bean);
    }

    @Override
    public void LoginSuccess(String token) {
        // The token is kept in preferences and on the application object; MeFragment later reads
        // it from the application.
        PrefsUtils.getInstance().putString("token", token, true);
        SHApplication.instance.setAccessToken(token);
        mMePresenter.getUseId(token);

    }

    @Override
    public void userInfo(User user) {
        // Saves the user the same way MeFragment.userInfo does, then closes login and opens
        // MainActivity.
        String userStr = new Gson().toJson(user);
        PrefsUtils.getInstance().putString("user_info", userStr, true);
        SHApplication.instance.setLoginUser(user);
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }
}
