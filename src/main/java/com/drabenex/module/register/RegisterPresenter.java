/*
 * Relays the register screen's two requests to a RegisterModel it creates and turns the model's
 * success replies into view calls.
 */
package com.drabenex.module.register;

import com.drabenex.base.BasePresenter;

class RegisterPresenter extends BasePresenter {

    private RegisterViewListener view;
    private RegisterModel model;

    RegisterPresenter(RegisterViewListener view) {
        super(view);
        this.view = view;
        model = new RegisterModel(this);
    }

    void getMsgSend(String account, int type) {
        model.getMsgSend(account, type);
    }

    void register(RegisterBean registerBean) {
        model.register(registerBean);
    }

    void sendMsgSuccess() {
        // A sent code reaches the view as getMsgSend, which opens the code dialog.
        view.getMsgSend();
    }

    void registerSuccess() {
        view.registerSuccess();
    }
}
