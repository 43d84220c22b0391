/*
 * Callbacks the presenter uses to hand results to the view: one for each order-list flow (initial,
 * refresh, load-more, search) and one for contract image URLs.
 */
package com.drabenex.module.order;

import com.drabenex.base.BaseViewListener;
import com.drabenex.bean.OrderBean;

import java.util.ArrayList;

interface OrderViewListener extends BaseViewListener {
    /**
     * 获取订单成功
     * @param data
     */
    void orderSuccess(ArrayList<OrderBean.DataBean> data);
    void refreshSuccess(ArrayList<OrderBean.DataBean> data);
    void moreSuccess(ArrayList<OrderBean.DataBean> data);
    void searchSuccess(ArrayList<OrderBean.DataBean> data);
    /**
     * 获取合同图片成功
     */
    void getContractList(ArrayList<String> data);
}
