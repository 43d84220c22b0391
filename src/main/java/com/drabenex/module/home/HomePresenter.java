/*
 * Relays between the home view and HomeModel. The view's request methods pass straight to the
 * model, and the model's success calls pass straight back to the view. The constructor builds its
 * own HomeModel around this presenter, so each presenter instance has one model and delivers
 * results to the view it was created with.
 */
package com.drabenex.module.home;

import com.drabenex.base.BasePresenter;
import com.drabenex.bean.ConfigBean;
import com.drabenex.bean.ContractTotalBean;
import com.drabenex.bean.HomeBannersBean;

import java.util.ArrayList;

class HomePresenter extends BasePresenter {

    private HomeViewListener view;
    private HomeModel model;

    HomePresenter(HomeViewListener view) {
        super(view);
        this.view = view;
//        将this(也就是Presenter)传给Model，这样就将界面和网络请求层隔离开来
//        Model只需要调用Presenter对应的方法，就可以将请求的数据展示到界面上
        model = new HomeModel(this);
    }

    // 由View层调用的方法：请求banner图
    void initData() {
        model.init();
    }

    //    获取代扣配置、协议配置、合同配置
    void appConfig() {
        model.appConfig();
    }

    //    成交统计
    void contractTotal() {
        model.contractTotal();
    }

    // 由Model层调用的方法
    void initDataSuccess(ArrayList<HomeBannersBean.HomeBannerBean> banners) {
        view.initDataSuccess(banners);
    }

    //    首页成交统计回调
    void contractTotalSuccess(ContractTotalBean.contractBean bean) {
        view.contractTotalSuccess(bean);
    }

    //    获取代扣配置、协议配置、合同配置
    void appConfigSuccess(ArrayList<ConfigBean.ItemBean> data) {
        view.appConfigSuccess(data);
    }
}
