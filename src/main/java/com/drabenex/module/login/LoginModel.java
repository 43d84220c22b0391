/*
 * Sends the code and login requests for LoginPresenter and routes replies back to it. Each request
 * is tagged with SEND or LOGIN, and onSuccess switches on that tag. A reply whose status is not
 * 200 shows the server's message as a toast and never reaches the presenter. A successful login
 * reply must carry the token as a string in data.
 */
package com.drabenex.module.login;

import com.android.volley.Request;
import android.widget.Toast;

import com.drabenex.SHApplication;
import com.drabenex.base.BaseBean;
import com.drabenex.base.BaseModel;
import com.drabenex.util.Params;
import com.drabenex.util.Url;

import java.util.Map;

import wyx.volley.AttachInfo;

class LoginModel extends BaseModel<BaseBean> {
    private final String SEND = "commit_send";
    private final String LOGIN = "commit_login";
    private LoginPresenter presenter;

    LoginModel(LoginPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    /**
     * 获取验证码
     */
    void getMsgSend(String mobile, int type) {
        // The SEND tag is how onSuccess recognises this reply.
        AttachInfo attachInfo = new AttachInfo(SEND, BaseBean.class);
        Map<String, Object> params = Params.getParams("mobile", mobile, "type", type);
        request(Request.Method.GET, Url.smsSend(), params, attachInfo);
    }

    void login(LoginBean bean) {
        AttachInfo attachInfo = new AttachInfo(LOGIN, BaseBean.class);
        // Posts all four LoginBean fields as request parameters.
        Map<String, Object> params = Params.getParams("loginType", bean.loginType, "mobilePhone", bean.mobilePhone, "password", bean.password, "loginCode", bean.loginCode);
        request(Request.Method.POST, Url.login(), params, attachInfo);
    }

    @Override
    public void onSuccess(AttachInfo attachInfo, BaseBean o) {
        super.onSuccess(attachInfo, o);
        // On a non-200 status, only the toast is shown; the view gets no callback.
        if (o.status != 200) {
            Toast.makeText(SHApplication.instance, o.message, Toast.LENGTH_SHORT).show();
        } else {
            switch (attachInfo.reqFlag) {
                case SEND:
                    presenter.sendMsgSuccess();
                    break;
                case LOGIN:
                    // The cast expects data to be a plain string token.
                    String token = (String) o.data;
                    presenter.loginSuccess(token);
                    break;
            }
        }

    }
}
