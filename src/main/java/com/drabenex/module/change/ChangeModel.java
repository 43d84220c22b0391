/*
 * Sends the password-change request and routes its reply. changePassword posts the user id and the
 * three passwords under the tag "commit". onSuccess shows the server message as a toast for any
 * non-200 status. Otherwise it calls the presenter back.
 */
package com.drabenex.module.change;

import com.android.volley.Request;
import android.widget.Toast;

import com.drabenex.SHApplication;
import com.drabenex.base.BaseBean;
import com.drabenex.base.BaseModel;
import com.drabenex.util.Params;
import com.drabenex.util.Url;

import java.util.Map;

import wyx.volley.AttachInfo;

class ChangeModel extends BaseModel<BaseBean> {

    private ChangePasswordPresenter presenter;

    ChangeModel(ChangePasswordPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    /**
     * 修改密码
     *
     * @param changeBean
     */
    void changePassword(final ChangeBean changeBean) {
        // The "commit" tag travels with the request and returns in attachInfo.reqFlag, which
        // onSuccess switches on; the reply is parsed as a BaseBean.
        AttachInfo attachInfo = new AttachInfo("commit", BaseBean.class);
        // Alternates keys and values, so the argument count must stay even.
        Map<String, Object> params = Params.getParams("id", changeBean.id, "oldPassword", changeBean.oldPassword, "newPassword", changeBean.newPassword, "checkPassword", changeBean.checkPassword);
        request(Request.Method.POST, Url.changePassword(), params, attachInfo);
    }

    @Override
    public void onSuccess(AttachInfo attachInfo, BaseBean o) {
        super.onSuccess(attachInfo, o);
        // A delivered reply can still carry an error status; for example, status 400 shows
        // o.message as a toast and never reaches the presenter.
        if (o.status != 200) {
            Toast.makeText(SHApplication.instance, o.message, Toast.LENGTH_SHORT).show();
        } else {
            // Only the "commit" tag is handled; any other reqFlag falls through without action.
            switch (attachInfo.reqFlag) {
                case "commit":
                    presenter.changePasswordSuccess();
                    break;
            }
        }
    }
}
