/*
 * Forwards the payment screen's three actions to a PayModel it creates, and relays the model's
 * replies back to the view one for one.
 */
package com.drabenex.module.payment.sign;

import com.drabenex.base.BaseBean;
import com.drabenex.base.BasePresenter;

public class PayPresenter extends BasePresenter {

    private PayViewListener view;
    private PayModel model;


    public PayPresenter(PayViewListener view) {
        super(view);
        this.view = view;
        // Built with this presenter so that the model's replies come back to the result methods
        // below.
        model = new PayModel(this);
    }

    public void checkUser(int id) {
        model.checkUser(id);
    }

    public void pay(int id) {
        model.pay(id);
    }

    public void verify(int id, String bindId, String smsCode) {
        model.verify(id, bindId, smsCode);
    }

    /**
     * The view method for this result is named checkUser, not checkUserResult.
     */
    public void checkUserResult(BaseBean data) {
        view.checkUser(data);
    }

    public void paySuccess(BaseBean data) {
        view.paySuccess(data);
    }

    public void verifySuccess(BaseBean data) {
        view.verifySuccess(data);
    }
}
