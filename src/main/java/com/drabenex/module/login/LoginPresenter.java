/*
 * Forwards the activity's requests to LoginModel and the model's successes back to the view,
 * adding no logic of its own.
 */
package com.drabenex.module.login;

import com.drabenex.base.BasePresenter;

class LoginPresenter extends BasePresenter {
    private LoginViewListener view;
    private LoginModel model;

    LoginPresenter(LoginViewListener view) {
        super(view);
        this.view = view;
        // The model gets this presenter so it can call sendMsgSuccess and loginSuccess.
        model = new LoginModel(this);
    }

    void getMsgSend(String mobile, int type) {
        model.getMsgSend(mobile, type);
    }

    void login(LoginBean loginBean) {
        model.login(loginBean);
    }

    void sendMsgSuccess() {
        view.getMsgSend();
    }

    void loginSuccess(String token) {
        view.LoginSuccess(token);
    }
}
