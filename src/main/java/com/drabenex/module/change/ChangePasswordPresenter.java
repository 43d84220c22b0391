/*
 * Connects the password screen to its model. It forwards change requests to ChangeModel and relays
 * the model's success callback to the view's changeSuccess.
 */
package com.drabenex.module.change;

import com.drabenex.base.BasePresenter;

class ChangePasswordPresenter extends BasePresenter {

    private ChangeViewListener view;

    private ChangeModel model;

    ChangePasswordPresenter(ChangeViewListener view) {
        super(view);
        this.view = view;
        this.model = new ChangeModel(this);
    }

    /**
     * 修改密码
     * @param changeBean
     */
    void changePassword(ChangeBean changeBean){
        model.changePassword(changeBean);
    }

    void changePasswordSuccess(){
        this.view.changeSuccess();
    }
}
