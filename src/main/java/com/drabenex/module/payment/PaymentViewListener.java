/*
 * Callbacks the presenter uses to hand the screen the first, refreshed and further order pages,
 * and to report a confirmed signing.
 */
package com.drabenex.module.payment;

import com.drabenex.base.BaseViewListener;
import com.drabenex.bean.OrderBean;

import java.util.ArrayList;

interface PaymentViewListener extends BaseViewListener {

    void initSuccess(ArrayList<OrderBean.DataBean> data);

    void refreshSuccess(ArrayList<OrderBean.DataBean> data);

    void moreSuccess(ArrayList<OrderBean.DataBean> data);

    void payOrderSuccess();
}
