/*
 * Connects the fragment and the model. Each request method passes its arguments unchanged to the
 * OrderModel created in the constructor, and each success method passes the model's result
 * unchanged to the matching OrderViewListener method. It holds no state beyond these two
 * references.
 */
package com.drabenex.module.order;

import com.drabenex.base.BasePresenter;
import com.drabenex.bean.OrderBean;

import java.util.ArrayList;

class OrderPresenter extends BasePresenter {
    private OrderViewListener view;
    private OrderModel model;
     OrderPresenter(OrderViewListener view) {
        super(view);
        this.view = view;
        // The model receives this presenter so it can call the success methods back.
        model = new OrderModel(this);
    }
    void searchList(int page,int adminId ,String data){
        model.searchList(page,adminId,data);
    }

    /**
     * 第一次加载数据
     * @param page
     */
    void initOrder(int page, int adminId){
        model.initOrder(page,adminId);
    }

    void getContractList(int id){
        model.getContractList(id);
    }
    /**
     * 刷新数据
     * @param page
     */
    void refreshOrder(int page,int adminId){
        model.refreshOrder(page,adminId);
    }

    /**
     * 加载更多
     * @param page
     */
    void moreOrder(int page,int adminId){
        model.moreOrder(page,adminId);
    }

    void orderSuccess(ArrayList<OrderBean.DataBean> data){
        view.orderSuccess(data);
    }

    void refreshSuccess(ArrayList<OrderBean.DataBean> data){
        view.refreshSuccess(data);
    }

    void moreSuccess(ArrayList<OrderBean.DataBean> data){
        view.moreSuccess(data);
    }

    void searchSuccess(ArrayList<OrderBean.DataBean> data){
        view.searchSuccess(data);
    }

    /**
     * 获取合同照片
     * @param data
     */
    void getContractListSuccess(ArrayList<String> data){
        // The name differs from the view method: contract results reach the view through
        // getContractList.
        view.getContractList(data);
    }

}
