/*
 * Forwards view requests to MeModel and hands the finished user fetch back to the view. getUseId
 * is public because LoginActivity also uses it.
 */
package com.drabenex.module.me;

import com.drabenex.base.BasePresenter;
import com.drabenex.bean.User;

public class MePresenter extends BasePresenter {
    private MeViewListener view;
    private MeModel model;

    public MePresenter(MeViewListener view) {
        super(view);
        this.view = view;
        // The model gets this presenter so it can call userInfoSuccess.
        model = new MeModel(this);
    }

    public void getUseId(String token) {
        model.getUseId(token);

    }

    void updateAvatar(String headUrl) {
        model.updateAvatar(headUrl);
    }
    void updateSex(String sex) {
        model.updateSex(sex);
    }
    void updateName(String name) {
        model.updateName(name);
    }

    public void userInfoSuccess(User user) {
        view.userInfo(user);
    }


}
