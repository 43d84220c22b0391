/*
 * Password-change screen. Each of three eye icons toggles whether its field shows plain text. The
 * submit button validates the inputs locally and then hands a ChangeBean to the presenter. Once
 * the server accepts the change, the presenter calls changeSuccess, which closes the screen.
 */
package com.drabenex.module.change;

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
import com.drabenex.SHApplication;
import com.drabenex.base.BaseActivity;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements ChangeViewListener{

    @BindView(R.id.phonenum_name)
    ImageView mPhonenumName;
    @BindView(R.id.old_password)
    EditText mOldPassword;
    @BindView(R.id.old_password_show)
    ImageView mOldPasswordShow;
    @BindView(R.id.phonenum_layout)
    RelativeLayout mPhonenumLayout;
    @BindView(R.id.password_name)
    ImageView mPasswordName;
    @BindView(R.id.new_password)
    EditText mNewPassword;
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
     * Current visibility of each field; each starts hidden and flips after every tap on its eye
     * icon.
     */
    private boolean isOldPasswordVisible = false;
    private boolean isNewPasswordVisible = false;
    private boolean isCheckPasswordVisible = false;

    private ChangePasswordPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity_layout);
        // Must come after setContentView, because binding looks each view up in the inflated
        // layout.
        ButterKnife.bind(this);
        controlLoginKeyboardLayout(findViewById(R.id.body));
        // The presenter creates its own ChangeModel, so the chain from activity to presenter to
        // model is built once per activity here.
        mPresenter = new ChangePasswordPresenter(this);
    }

    @OnClick({R.id.password_show, R.id.login_btn, R.id.old_password_show, R.id.check_password_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //密码显示与否
            case R.id.password_show:
                // showPassword receives the state before the tap, and the flag flips afterwards:
                // the first tap passes false and shows the text, the next passes true and masks it
                // again.
                showPassword(mNewPassword, mPasswordShow, isNewPasswordVisible);
                isNewPasswordVisible = isNewPasswordVisible ? false : true;
                break;
            case R.id.login_btn:
                changePassowrd();
                break;
            case R.id.old_password_show:
                showPassword(mOldPassword, mOldPasswordShow, isOldPasswordVisible);
                isOldPasswordVisible = isOldPasswordVisible ? false : true;
                break;
            case R.id.check_password_show:
                showPassword(mCheckPassword, mCheckPasswordShow, isCheckPasswordVisible);
                isCheckPasswordVisible = isCheckPasswordVisible ? false : true;
                break;
            default:
                break;
        }
    }

    /**
     * 密码修改
     */
    private void changePassowrd() {
        //提交之前关闭软键盘
        hideSoftInput();
        String oldPassword = mOldPassword.getText().toString();
        String newPasword = mNewPassword.getText().toString();
        String checkPassword = mCheckPassword.getText().toString();
        // Checks run in order and stop at the first failure, so only one toast appears; for
        // example, a filled old password with an empty new one gives the new-password prompt
        // regardless of the confirmation field.
        if (TextUtils.isEmpty(oldPassword)) {
            showToastShort("请输入原密码");
        } else if (TextUtils.isEmpty(newPasword)) {
            showToastShort("请输入新密码");
        } else if(TextUtils.isEmpty(checkPassword)){
            showToastShort("请再次输入新密码");
        } else if (!newPasword.equals(checkPassword)){
            showToastShort("请确认两次输入的密码相同");
        }else {
            ChangeBean changeBean = new ChangeBean();
            // Assumes a logged-in user; otherwise this throws.
            changeBean.id = SHApplication.instance.getLoginUser().data.id;
            changeBean.oldPassword = oldPassword;
            changeBean.newPassword = newPasword;
            changeBean.checkPassword = checkPassword;
            // The outcome arrives later through changeSuccess; a rejected change only shows a
            // toast from the model and leaves this screen open.
            mPresenter.changePassword(changeBean);
        }
    }

    /**
     * isPasswordVisible is the state before the tap: false switches to visible-password input with
     * the open-eye icon, and true switches back to masked input.
     */
    private void showPassword(EditText mPassword, ImageView mPasswordShow, boolean isPasswordVisible) {
        if (!isPasswordVisible) {
            //正文显示
            mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            mPasswordShow.setImageResource(R.drawable.password_visible);
        } else {
            //密码显示
            mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            mPasswordShow.setImageResource(R.drawable.password_invisible);
        }
        //获取EditText中内容长度，使密码显示与否光标位置不随之变化
        int length = mPassword.getText().length();
        mPassword.setSelection(length);
    }

    @Override
    public void changeSuccess() {
        // Called through the presenter only after a 200 status for the "commit" request.
        finish();
    }
}
