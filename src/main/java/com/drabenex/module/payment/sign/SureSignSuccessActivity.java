/*
 * Charges an order when the right button is tapped, using the id that arrives as the "data" intent
 * extra. It first asks the server to check the user. A true rel goes straight to payment;
 * otherwise the bindId from the reply's data feeds an SMS code dialog, the entered code is sent
 * for verification, and a passed verification then triggers payment. The payment reply shows a
 * toast and closes the screen.
 */
package com.drabenex.module.payment.sign;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.drabenex.R;
import com.drabenex.base.BaseActivity;
import com.drabenex.base.BaseBean;
import com.drabenex.util.PopupMenuUtils;
import com.drabenex.util.VerifyCodeCallback;

public class SureSignSuccessActivity extends BaseActivity implements PayViewListener{

    /**
     * Kept as the raw string extra and parsed to int at each request, so a missing or non-numeric
     * extra makes Integer.parseInt throw at that point.
     */
    private String mId;
    private PayPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sure_sign_success_layout);
        ButterKnife.bind(this);
        onInitData();
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            mId = intent.getStringExtra("data");
        }
        // Created after the id is read; every later request goes through this presenter.
        mPresenter = new PayPresenter(this);
    }

    @OnClick(R.id.right_btn)
    public void onViewClicked() {
        mPresenter.checkUser(Integer.parseInt(mId));
    }

    @Override
    public void checkUser(BaseBean bean) {
        // With rel true, payment is requested at once; otherwise the reply must carry a JSON
        // object whose bindId is needed for SMS verification.
        if (bean.rel) {
            mPresenter.pay(Integer.parseInt(mId));
        } else {
            String data = bean.data.toString();
            // The reply data is turned into text and parsed as a JSON object. bindId is read once
            // here and captured by the dialog callback below.
            JsonElement jsonElement = new JsonParser().parse(data).getAsJsonObject().get("bindId");
            PopupMenuUtils.showVerify(this, "", new VerifyCodeCallback() {
                @Override
                public void verifyCode(String code) {
                    mPresenter.verify(Integer.parseInt(mId), jsonElement.getAsString(), code);
                }

                @Override
                public void againVerify() {

                }
            });
        }
    }

    @Override
    public void paySuccess(BaseBean data) {
        if (data.rel) {
            Toast.makeText(this, "扣款成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "扣款失败", Toast.LENGTH_SHORT).show();
        }
        // Runs after either toast, so the screen closes whether the charge succeeded or failed.
        finish();
    }

    @Override
    public void verifySuccess(BaseBean data) {
        if (data.rel) {
            // A passed verification joins the same pay request as the direct path. A failure only
            // shows a toast and leaves the screen open, so the button can be tapped again.
            mPresenter.pay(Integer.parseInt(mId));
        } else {
            Toast.makeText(this, "校验失败", Toast.LENGTH_SHORT).show();
        }
    }
}
