/*
 * Sends the two network calls of the password-reset flow and routes their replies back to the
 * presenter. Each request is tagged with a flag, and onSuccess switches on that flag to call
 * either the SMS-sent callback or the reset-success callback. It does so only when the reply
 * status is 200; any other status shows the server's message as a short toast.
 */
package com.drabenex.module.findback;

import com.android.volley.Request;
import android.widget.Toast;

import com.drabenex.SHApplication;
import com.drabenex.base.BaseBean;
import com.drabenex.base.BaseModel;
import com.drabenex.util.Params;
import com.drabenex.util.Url;

import java.util.Map;

import wyx.volley.AttachInfo;

class FindbackModel extends BaseModel<BaseBean> {

    /**
     * Request flag for the SMS call; it must match the second case in onSuccess.
     */
    private final String SEND = "commit_send";

    private FindbackPasswordPresenter presenter;

    FindbackModel(FindbackPasswordPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    /**
     * 获取短信验证码
     */
    void getMsgSend(String mobilePhone, int type) {
        AttachInfo attachInfo = new AttachInfo(SEND, BaseBean.class);
        Map<String, Object> param = Params.getParams(
                "mobile", mobilePhone,
                "type", type
        );
        request(Request.Method.GET, Url.smsSend(), param, attachInfo);
    }

    /**
     * 忘记密码
     */
    void findbackPassword(FindbackBean bean) {
        // The reset uses the literal flag "commit", which onSuccess matches in its first case.
        AttachInfo attachInfo = new AttachInfo("commit", BaseBean.class);
        Map<String, Object> param = Params.getParams(
                "mobilePhone", bean.mobilePhone,
                "verifyCode", bean.verifyCode,
                "newPassword", bean.newPassword,
                "checkPassword", bean.checkPassword
        );
        request(Request.Method.POST, Url.findbackPassword(), param, attachInfo);
    }

    @Override
    public void onSuccess(AttachInfo attachInfo, BaseBean tData) {
        super.onSuccess(attachInfo, tData);
        if (tData.status == 200) {
            // A flag that matches neither case is ignored silently.
            switch (attachInfo.reqFlag) {
                case "commit":
                    presenter.findbackPasswordSuccess();
                    break;
                case SEND:
                    presenter.sendMsgSuccess();
                    break;
            }
        } else {
            Toast.makeText(SHApplication.instance, tData.message, Toast.LENGTH_SHORT).show();
        }
    }
}
