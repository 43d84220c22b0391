/*
 * Sits between the screen and the model: requests go straight to FindbackModel, and the model's
 * success calls are passed on to the screen's listener methods.
 */
package com.drabenex.module.findback;

import com.drabenex.base.BasePresenter;

class FindbackPasswordPresenter extends BasePresenter {

    private FindViewListener view;
    private FindbackModel model;

    FindbackPasswordPresenter(FindViewListener view) {
        super(view);
        this.view = view;
        // The model is built with this presenter so it can call back the two success methods.
        model = new FindbackModel(this);
    }

    /**
     * 获取短信验证码
     *
     * @param mobilePhone 手机号
     * @param type        短信类型
     */
    void getMsgSend(String mobilePhone, int type) {
        model.getMsgSend(mobilePhone, type);
    }

    /**
     * 忘记密码
     */
    void findbackPassword(FindbackBean bean) {
        model.findbackPassword(bean);
    }

    /**
     * 找回密码成功
     */
    void findbackPasswordSuccess() {
        view.findbackSuccess();
    }

    /**
     * 获取短信成功
     */
    void sendMsgSuccess() {
        view.getMsgSend();
    }
}
