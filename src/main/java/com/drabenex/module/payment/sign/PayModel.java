/*
 * Sends three POST requests for an order id (user check, payment and verification) and routes each
 * reply back to the presenter by the flag attached to it. Each request method builds an AttachInfo
 * with its own flag constant and BaseBean as the reply type. It passes the id both in the URL and
 * in the parameter map; verification also adds the bind id and SMS code. onSuccess switches on
 * that flag to pick the matching presenter callback.
 */
package com.drabenex.module.payment.sign;

import com.android.volley.Request;
import com.drabenex.base.BaseBean;
import com.drabenex.base.BaseModel;
import com.drabenex.util.Params;
import com.drabenex.util.Url;

import java.util.Map;

import wyx.volley.AttachInfo;

class PayModel extends BaseModel<BaseBean> {

    /**
     * Kept as a typed field, although super also receives the presenter, so onSuccess can call the
     * PayPresenter-specific result methods.
     */
    private PayPresenter presenter;

    /**
     * The three flags must stay distinct, because onSuccess switches on them to tell replies
     * apart.
     */
    public static final String CHECK_COMMIT = "check_commit";
    public static final String PAY_COMMIT = "pay_commit";
    public static final String VERIFY_COMMIT = "verify_commit";


    PayModel(PayPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    void checkUser(int id) {
        AttachInfo attachInfo = new AttachInfo(CHECK_COMMIT, BaseBean.class);
        Map<String, Object> map = Params.getParams("id", id);
        request(Request.Method.POST, Url.checkUser(id), map, attachInfo);
    }

    void pay(int id) {
        AttachInfo attachInfo = new AttachInfo(PAY_COMMIT, BaseBean.class);
        Map<String, Object> map = Params.getParams("id", id);
        request(Request.Method.POST, Url.pay(id), map, attachInfo);
    }

    void verify(int id, String bindId, String smsCode) {
        AttachInfo attachInfo = new AttachInfo(VERIFY_COMMIT, BaseBean.class);
        // Params are built as alternating key/value pairs, so the argument count must stay even.
        Map<String, Object> map = Params.getParams("id", id, "bindId", bindId, "smsCode", smsCode);
        request(Request.Method.POST, Url.verify(id, bindId, smsCode), map, attachInfo);
    }

    @Override
    public void onSuccess(AttachInfo attachInfo, BaseBean data) {
        // The base handling runs first for every reply, before any presenter callback.
        super.onSuccess(attachInfo, data);
        // A flag that matches none of the cases reaches no presenter callback and only goes
        // through the base handling.
        switch (attachInfo.reqFlag) {
            case CHECK_COMMIT:
                presenter.checkUserResult(data);
                break;
            case PAY_COMMIT:
                presenter.paySuccess(data);
                break;
            case VERIFY_COMMIT:
                presenter.verifySuccess(data);
                break;
        }
    }
}
