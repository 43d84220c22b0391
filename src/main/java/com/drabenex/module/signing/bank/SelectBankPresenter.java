/*
 * Forwards bank list requests from the view to its own SelectBankModel and passes the returned
 * items back to the view unchanged. It creates the model with itself as the callback target.
 */
package com.drabenex.module.signing.bank;

import com.drabenex.base.BasePresenter;
import com.drabenex.bean.SigningListBean;

import java.util.ArrayList;

public class SelectBankPresenter extends BasePresenter {
    private SelectBankViewListener view;
    private SelectBankModel model;

    public SelectBankPresenter(SelectBankViewListener v) {
        super(v);
        this.view = v;
        this.model = new SelectBankModel(this);
    }

    public void getList(int codeType) {
        model.getList(codeType);
    }

    public void getListSuccess(ArrayList<SigningListBean.SigningItemBean> list) {
        view.getListSuccess(list);
    }
}
