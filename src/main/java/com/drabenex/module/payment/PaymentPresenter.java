/*
 * Passes the screen's order requests to PaymentModel, adding the logged-in user's id to list
 * loads, and forwards each result back to the view. The model is created with this presenter, so
 * its success callbacks return to the methods below.
 */
package com.drabenex.module.payment;

import com.drabenex.SHApplication;
import com.drabenex.base.BasePresenter;
import com.drabenex.bean.OrderBean;

import java.util.ArrayList;

class PaymentPresenter extends BasePresenter {

    private PaymentViewListener view;
    private PaymentModel model;

    PaymentPresenter(PaymentViewListener view) {
        super(view);
        this.view = view;
        model = new PaymentModel(this);
    }

    void initOrder(int page, int type) {
        // Needs a logged-in user, or this throws.
        model.initOrder(page, SHApplication.instance.getLoginUser().data.id, type);

    }

    void refreshOrder(int page, int type) {
        // Same user-id lookup as initOrder, so the same login requirement holds.
        model.refreshOrder(page, SHApplication.instance.getLoginUser().data.id, type);
    }

    void moreOrder(int page, int type) {
        model.moreOrder(page, SHApplication.instance.getLoginUser().data.id, type);

    }

    void sureSign(int id, String realPeriods, String realMoney) {
        // No user id is added here; the order id alone selects the record.
        model.sureSign(id, realPeriods, realMoney);
    }

    void orderSuccess(ArrayList<OrderBean.DataBean> data) {

        view.initSuccess(data);
    }

    void refreshSuccess(ArrayList<OrderBean.DataBean> data) {
        view.refreshSuccess(data);
    }

    void moreSuccess(ArrayList<OrderBean.DataBean> data) {
        view.moreSuccess(data);
    }

    void sureSignSuccess() {
        view.payOrderSuccess();
    }
}
