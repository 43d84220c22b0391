/*
 * Sends the three signing requests over POST and hands each parsed response to the presenter
 * according to the flag attached to the request. Each request pairs a flag with a response class
 * in an AttachInfo, and onSuccess switches on that flag to pick the presenter callback.
 */
package com.drabenex.module.signing;

import com.android.volley.Request;
import com.drabenex.base.BaseBean;
import com.drabenex.base.BaseModel;
import com.drabenex.bean.SignSureBean;
import com.drabenex.util.Params;
import com.drabenex.util.Url;

import java.util.Map;

import wyx.volley.AttachInfo;

class SigningModel extends BaseModel<BaseBean> {
    public static final String CHECK_COMMIT = "check_commit";
    public static final String VERIFY_COMMIT = "verify_commit";

    private SigningPresenter presenter;

    SigningModel(SigningPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    /**
     * 校验用户是否可以签约
     */
     void checkUser(int id) {
        AttachInfo info = new AttachInfo(CHECK_COMMIT, BaseBean.class);
        Map<String, Object> params = Params.getParams("id", id);
        // The id goes both into the URL built by Url.checkUser and into the body parameters.
        request(Request.Method.POST, Url.checkUser(id), params, info);
    }

    /**
     * 提交签约信息
     *
     * @param signBean        签约信息
     */
     void sign(SignBean signBean) {
        // The flag here is the literal commit rather than a constant, so onSuccess must match the
        // same string. The response class is SignSureBean, unlike in the other two requests.
        AttachInfo info = new AttachInfo("commit", SignSureBean.class);
        Map<String, Object> params = Params.getParams("tradeType", signBean.tradeType, "adminsId", signBean.adminsId,
                "bankAccountName", signBean.bankAccountName, "bankAccountIdNo", signBean.bankAccountIdNo, "bankAccountIdType",
                signBean.bankAccountIdType, "cardNo", signBean.cardNo, "bankName", signBean.bankName, "cardType",
                signBean.cardType, "bankAccountMobile", signBean.bankAccountMobile, "money", signBean.money, "periods",
                signBean.periods, "attaches", signBean.attaches);

        request(Request.Method.POST, Url.sign(), params, info);
    }

    /**
     * 验证签约短信
     */
     void verify(int id, String bindId, String smsCode) {
        AttachInfo info = new AttachInfo(VERIFY_COMMIT, BaseBean.class);
        Map<String, Object> params = Params.getParams("id", id, "bindId", bindId, "smsCode", smsCode);
        request(Request.Method.POST, Url.verify(id, bindId, smsCode), params, info);
    }

    @Override
    public void onSuccess(AttachInfo attachInfo, BaseBean o) {
        super.onSuccess(attachInfo, o);
        switch (attachInfo.reqFlag) {
            case "commit":
                // The cast relies on the commit request having registered SignSureBean, and only
                // its int data value reaches the presenter. A flag matching no case gets only the
                // base handling.
                SignSureBean sureBean = (SignSureBean) o;
                presenter.SignSuccess(sureBean.data);
                break;
            case CHECK_COMMIT:
                presenter.checkUserResult(o);
                break;
            case VERIFY_COMMIT:
                presenter.verifySuccess(o);
                break;
        }
    }
}
