/*
 * Fetches the logged-in user in two requests and sends profile updates. getUseId sends the token,
 * and its reply's data is cast to a UserBean whose id feeds userInfo. That reply reaches
 * MePresenter as a complete User. The three update methods share the "commit" tag, which onSuccess
 * does not match, so their replies go only to the base class. The updates read id and groupId from
 * the application's login user, so they depend on that user having been set.
 */
package com.drabenex.module.me;

import com.android.volley.Request;
import com.drabenex.SHApplication;
import com.drabenex.base.BaseBean;
import com.drabenex.base.BaseModel;
import com.drabenex.bean.User;
import com.drabenex.util.Params;
import com.drabenex.util.Url;

import java.util.Map;

import wyx.volley.AttachInfo;

public class MeModel extends BaseModel<BaseBean> {
    /**
     * These tags make onSuccess chain the first reply into the second request.
     */
    private final String INIT_USERID = "init_userId";
    private final String INIT_INFO = "init_info";
    private MePresenter presenter;

    public MeModel(MePresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    public void getUseId(String token) {
        // Both fetch steps parse the reply as User.
        AttachInfo attachInfo = new AttachInfo(INIT_USERID, User.class);
        Map<String, Object> params = Params.getParams("token", token);
        request(Request.Method.GET, Url.getUseId(), params, attachInfo);
    }


    void updateAvatar(String headUrl) {
        AttachInfo attachInfo = new AttachInfo("commit", BaseBean.class);
        // The login user must already be set on the application object, because id and groupId
        // come from it.
        Map<String, Object> params = Params.getParams("id", SHApplication.instance.getLoginUser().data.id, "groupId", SHApplication.instance.getLoginUser().data.groupId,
                "avatar",headUrl);
        // All profile updates are sent as the same PUT.
        request(Request.Method.PUT, Url.updateInfo(), params, attachInfo);
    }

    void updateSex(String sex) {
        AttachInfo attachInfo = new AttachInfo("commit", BaseBean.class);
        Map<String, Object> params = Params.getParams("id", SHApplication.instance.getLoginUser().data.id, "groupId", SHApplication.instance.getLoginUser().data.groupId,
                "sex", sex);
        request(Request.Method.PUT, Url.updateInfo(), params, attachInfo);
    }

    void updateName(String name) {
        AttachInfo attachInfo = new AttachInfo("commit", BaseBean.class);
        Map<String, Object> params = Params.getParams("id", SHApplication.instance.getLoginUser().data.id, "groupId", SHApplication.instance.getLoginUser().data.groupId,
                "name", name);
        request(Request.Method.PUT, Url.updateInfo(), params, attachInfo);
    }


    /**
     * Second step of the fetch, using the id returned by getUseId.
     */
    public void userInfo(int id) {
        AttachInfo attachInfo = new AttachInfo(INIT_INFO, User.class);
        Map<String, Object> params = Params.getParams();
        request(Request.Method.GET, Url.userInfo(id), params, attachInfo);
    }

    @Override
    public void onSuccess(AttachInfo attachInfo, BaseBean bean) {
        super.onSuccess(attachInfo, bean);
        // Neither branch checks the reply status.
        switch (attachInfo.reqFlag) {
            case INIT_USERID:
                // Only the id is used from the first reply, to start the full user request.
                User.UserBean data = (User.UserBean) bean.data;
                userInfo(data.id);
                break;
            case INIT_INFO:
                presenter.userInfoSuccess((User) bean);
                break;
        }
    }
}
