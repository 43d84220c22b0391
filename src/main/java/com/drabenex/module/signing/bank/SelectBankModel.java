/*
 * Fetches the bank list with a GET request and passes the parsed items to SelectBankPresenter when
 * the init response arrives.
 */
package com.drabenex.module.signing.bank;

import com.android.volley.Request;
import com.drabenex.base.BaseModel;
import com.drabenex.bean.SigningListBean;
import com.drabenex.util.Params;
import com.drabenex.util.Url;

import java.util.Map;

import wyx.volley.AttachInfo;

class SelectBankModel extends BaseModel<SigningListBean> {
    private SelectBankPresenter presenter;

    SelectBankModel(SelectBankPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    void getList(int codeType) {
        AttachInfo info = new AttachInfo("init", SigningListBean.class);
        Map<String, Object> params = Params.getParams("codeType", codeType);
        request(Request.Method.GET, Url.signingList(), params, info);
    }

    @Override
    public void onSuccess(AttachInfo attachInfo, SigningListBean signingListBean) {
        super.onSuccess(attachInfo, signingListBean);
        // Only the init flag is handled, and any other flag gets only the base onSuccess. The data
        // list is passed on as parsed, with no null check.
        switch (attachInfo.reqFlag){
            case "init":
                presenter.getListSuccess(signingListBean.data);
                break;
        }
    }
}
