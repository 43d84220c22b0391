/*
 * Registration form that collects name, gender, phone and two password entries. The register
 * button is enabled only while all of these are filled in, and a clickable agreement link opens
 * the terms page. Tapping register checks the name and the phone number with CheckUtils, then asks
 * the presenter for an SMS code. When the code is sent, the presenter calls getMsgSend, which
 * opens a code dialog; the entered code is packed with the form into a RegisterBean for the
 * register request. A successful registration closes the screen.
 */
package com.drabenex.module.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabenex.R;
import com.drabenex.base.BaseActivity;
import com.drabenex.module.web.WebActivity;
import com.drabenex.util.CheckUtils;
import com.drabenex.util.PopupMenuUtils;
import com.drabenex.util.VerifyCodeCallback;
import com.drabenex.view.PhoneEditText;

public class RegisterActivity extends BaseActivity implements RegisterViewListener {
    @BindView(R.id.username)
    EditText mUsername;
    @BindView(R.id.gender_text)
    TextView mGenderText;
    @BindView(R.id.gender_layout)
    RelativeLayout mGenderLayout;
    @BindView(R.id.phone_num)
    PhoneEditText mPhoneNum;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.again_password)
    EditText mAgainPassword;
    @BindView(R.id.register_btn)
    Button mRegisterBtn;
    @BindView(R.id.user_agreement)
    TextView mUserAgreement;
    @BindView(R.id.company_code)
    EditText mCompanyCode;

    private RegisterPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        ButterKnife.bind(this);
        mPresenter = new RegisterPresenter(this);
        // initView uses the bound views, so it must run after ButterKnife.bind.
        initView();
    }

    private void initView() {
        setAgreementView();
        // The four watchers share one rule: an edit in any of these fields re-checks the whole
        // form, not only the field that changed.
        mUsername.addTextChangedListener(new MyTextWatcher(0));
        mPhoneNum.addTextChangedListener(new MyTextWatcher(0));
        mPassword.addTextChangedListener(new MyTextWatcher(0));
        mAgainPassword.addTextChangedListener(new MyTextWatcher(0));
    }

    private void setAgreementView() {
        String spanContent=getResources().getString(R.string.protocol_drabenex);
        SpannableString spannableString = new SpannableString(spanContent);
        // the last 6 characters of the text form the agreement link
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the link gets the custom color but not the default link
                // styling, such as the underline.
                ds.setColor(ContextCompat.getColor(RegisterActivity.this, R.color.c0084a4));
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                // The terms page is shown in WebActivity, which receives its address through the
                // "h5_url" extra.
                intent.putExtra("h5_url", "https://www.terms-site.example/service.html");
                startActivity(intent);
            }
        }, spanContent.length() - 6, spanContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUserAgreement.setText(spannableString);
        // A transparent highlight means tapping the link shows no background flash.
        mUserAgreement.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the link would
        // show but do nothing.
        mUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.gender_layout, R.id.register_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gender_layout:
                selectGender();
                break;
            case R.id.register_btn:
                // The name must pass first, and a failing phone number returns early. Only when
                // both checks pass is an SMS code requested, with type 0.
                if (CheckUtils.checkName(mUsername.getText().toString())) {
                    if (!CheckUtils.checkMobileNum(mPhoneNum.getPhoneText())) {
                        return;
                    }
                    mPresenter.getMsgSend(mPhoneNum.getPhoneText(), 0);
                }
                break;
        }
    }

    private void selectGender() {
        hideSoftInput();
        // The gender tag is parsed to preselect the current choice. It must already hold a number
        // before the first tap, or toString or parseInt throws.
        PopupMenuUtils.popupGenderMenu(getWindow().getDecorView(), this, Integer.parseInt(mGenderText.getTag().toString()), new PopupMenuUtils.PopupCallback() {
            @Override
            public void onResult(String gender, int sex) {
                mGenderText.setText(gender);
                // The tag keeps the numeric sex code for the next popup, while toRegister sends
                // only the displayed label.
                mGenderText.setTag(sex);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void getMsgSend() {
        PopupMenuUtils.showVerify(this, mPhoneNum.getPhoneText(), new VerifyCodeCallback() {
            @Override
            public void verifyCode(String code) {
                toRegister(code);
            }

            @Override
            public void againVerify() {
                // A resend repeats the original request with the same phone number and type 0.
                mPresenter.getMsgSend(mPhoneNum.getPhoneText(), 0);
            }
        });
    }

    private void toRegister(String code) {
        RegisterBean registerBean = new RegisterBean();
        registerBean.name = mUsername.getText().toString();
        // The phone number is sent both as the username and as mobilePhone.
        registerBean.username = mPhoneNum.getPhoneText();
        // sex is the displayed gender label, not the numeric code stored in the tag.
        registerBean.sex = mGenderText.getText().toString();
        registerBean.mobilePhone = mPhoneNum.getPhoneText();
        registerBean.password = mPassword.getText().toString();
        registerBean.code = code;
        registerBean.checkPassword = mAgainPassword.getText().toString();
        mPresenter.register(registerBean);
    }

    @Override
    public void registerSuccess() {
        finish();
    }

    /**
     * Re-evaluates the register button on every text change, no matter which of the four fields it
     * is attached to.
     */
    private class MyTextWatcher implements TextWatcher {

        private int clearViewId;

        MyTextWatcher(int clearViewId) {
            this.clearViewId = clearViewId;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            switch (clearViewId) {
                case 0:
                    break;
            }

            // The gender label is part of this check even though it has no watcher. For example,
            // with name, phone and both passwords filled but an empty gender label, the button
            // stays disabled.
            if (!TextUtils.isEmpty(mUsername.getText()) && !TextUtils.isEmpty(mPhoneNum.getPhoneText())
                    && !TextUtils.isEmpty(mGenderText.getText())
                    && !TextUtils.isEmpty(mPassword.getText())
                    && !TextUtils.isEmpty(mAgainPassword.getText())) {
                mRegisterBtn.setEnabled(true);
            } else {
                mRegisterBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
