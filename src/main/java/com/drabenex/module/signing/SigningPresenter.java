/*
 * Relays signing calls from the view to SigningModel and passes the model's results back to the
 * view, one forwarding method per direction for the user check, the sign submission and SMS
 * verification. It creates its own model and passes itself as the callback target.
 */
package com.drabenex.module.signing;

import com.drabenex.base.BaseBean;
import com.drabenex.base.BasePresenter;

class SigningPresenter extends BasePresenter {
    private SigningViewListener view;
    private SigningModel model;

    SigningPresenter(SigningViewListener v) {
        super(v);
        this.view = v;
        this.model = new SigningModel(this);
    }

    public void checkUser(int id) {
        model.checkUser(id);
    }

    public void checkUserResult(BaseBean bean) {
        view.checkUser(bean);
    }

    void sign(SignBean signBean) {
        model.sign(signBean);
    }

    public void SignSuccess(int id) {
        view.signSuccess(id);
    }

    public void verify(int id, String bindId, String smsCode) {
        model.verify(id, bindId, smsCode);
    }

    public void verifySuccess(BaseBean bean) {
        view.verifySuccess(bean);
    }
}
