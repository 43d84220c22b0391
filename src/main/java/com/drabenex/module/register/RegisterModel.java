/*
 * Sends the SMS code request as a GET and the registration as a POST, tagging each with a flag so
 * onSuccess can tell the replies apart. Any reply whose status is not 200 shows its message as a
 * toast and goes no further. A 200 reply is routed to the presenter's sendMsgSuccess or
 * registerSuccess.
 */
package com.drabenex.module.register;

import com.android.volley.Request;
import android.widget.Toast;

import com.drabenex.SHApplication;
import com.drabenex.base.BaseBean;
import com.drabenex.base.BaseModel;
import com.drabenex.util.Params;
import com.drabenex.util.Url;

import java.util.Map;

import wyx.volley.AttachInfo;

class RegisterModel extends BaseModel<BaseBean> {
    /**
     * The two flags must differ, because the switch in onSuccess depends on them.
     */
    private final String SEND = "commit_send";
    private final String REGISTER = "commit_register";
    private RegisterPresenter presenter;

    RegisterModel(RegisterPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    void getMsgSend(String account, int type) {
        AttachInfo attachInfo = new AttachInfo(SEND, BaseBean.class);
        // The account goes out under the "mobile" key, and type is passed through unchanged.
        Map<String, Object> params = Params.getParams("mobile", account, "type", type);
        request(Request.Method.GET, Url.smsSend(), params, attachInfo);
    }

    void register(RegisterBean registerBean) {
        AttachInfo attachInfo = new AttachInfo(REGISTER, BaseBean.class);
        // Maps bean fields to server parameter names. The bean's code goes out as smsCode, and
        // groupId keeps its default of 1 unless the caller sets it.
        Map<String, Object> params = Params.getParams("groupId", registerBean.groupId, "username", registerBean.username,
                "name", registerBean.name, "checkPassword", registerBean.checkPassword,
                "mobilePhone", registerBean.mobilePhone, "sex", registerBean.sex,
                "smsCode", registerBean.code, "password", registerBean.password);
        // The SMS request is a GET while registration is a POST.
        request(Request.Method.POST, Url.register(), params, attachInfo);
    }

    @Override
    public void onSuccess(AttachInfo attachInfo, BaseBean data) {
        super.onSuccess(attachInfo, data);
        // The status check comes before the switch. For example, a status of 400 shows a toast and
        // calls no presenter method, so the code dialog never opens. The application instance is
        // used as the toast context.
        if (data.status != 200) {
            Toast.makeText(SHApplication.instance, data.message, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (attachInfo.reqFlag) {
            case SEND:
                presenter.sendMsgSuccess();
                break;
            case REGISTER:
                presenter.registerSuccess();
                break;

        }
    }
}
