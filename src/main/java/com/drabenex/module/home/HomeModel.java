/*
 * Sends the three home-screen GET requests and routes their parsed answers back to HomePresenter.
 * Each request carries an AttachInfo that pairs a flag with the bean class expected for the
 * answer. When BaseModel reports success, onSuccess picks the presenter callback by that flag.
 */
package com.drabenex.module.home;

import com.android.volley.Request;
import com.drabenex.base.BaseBean;
import com.drabenex.base.BaseModel;
import com.drabenex.bean.ConfigBean;
import com.drabenex.bean.ContractTotalBean;
import com.drabenex.bean.HomeBannersBean;
import com.drabenex.util.Params;
import com.drabenex.util.Url;

import java.util.ArrayList;
import java.util.Map;

import wyx.volley.AttachInfo;

class HomeModel extends BaseModel<BaseBean> {
    //请求接口的flag标识，如果同一个界面有多个不同的接口请求，可以使用flag加以区分
//    请求banner图
    public static final String INIT_BANNER = "init_banner";
    //获取代扣配置、协议配置、合同配置
    public static final String INIT_CONFIG = "init_config";
    //    获取成交统计
    public static final String INIT_CONTRACTTOTAL = "INIT_CONTRACTTOTAL";


    /**
     * A typed reference is needed because the result callbacks are HomePresenter methods.
     */
    private HomePresenter presenter;

    HomeModel(HomePresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    //请求banner图
    void init() {
        // The INIT_BANNER flag is what onSuccess later matches to route the answer;
        // HomeBannersBean names the type the answer is expected in.
        AttachInfo attachInfo = new AttachInfo(INIT_BANNER, HomeBannersBean.class);
        //获取参数
        Map<String, Object> params = Params.getParams();

        // Every request uses the shared parameters from Params.getParams, with only the endpoint
        // and flag differing between the three.
        request(Request.Method.GET, Url.homeBanners(), params, attachInfo);
    }

    //    获取代扣配置、协议配置、合同配置
    void appConfig() {
        AttachInfo attachInfo = new AttachInfo(INIT_CONFIG, ConfigBean.class);
        //获取参数
        Map<String, Object> params = Params.getParams();

        request(Request.Method.GET, Url.appConfig(), params, attachInfo);
    }

    //    成交统计
    void contractTotal() {
        AttachInfo attachInfo = new AttachInfo(INIT_CONTRACTTOTAL, ContractTotalBean.class);
        Map<String, Object> params = Params.getParams();
        request(Request.Method.GET, Url.contractTotal(), params, attachInfo);
    }

    @Override
    public void onSuccess(AttachInfo attachInfo, BaseBean bean) {
        // The base handler runs first, before any routing here.
        super.onSuccess(attachInfo, bean);
        //请求成功时会回调这个方法
        //这里一样要检查返回的flag，因为可能有多个请求使用了同一个model
        switch (attachInfo.reqFlag) {
//            获取banner图
            case INIT_BANNER:
                // bean.data is cast to the type this flag's request asked for. A null payload is
                // dropped, so the view gets no call and keeps its current content. Flags without a
                // case are ignored.
                if (bean.data != null) {
                    presenter.initDataSuccess((ArrayList<HomeBannersBean.HomeBannerBean>) bean.data);
                }
                break;
            case INIT_CONTRACTTOTAL:
                if (null != bean.data) {
                    presenter.contractTotalSuccess((ContractTotalBean.contractBean) bean.data);
                }
                break;
//            获取代扣配置、协议配置、合同配置
            case INIT_CONFIG:
                if (bean.data != null) {
                    presenter.appConfigSuccess((ArrayList<ConfigBean.ItemBean>) bean.data);
                }
                break;
        }
    }
}
