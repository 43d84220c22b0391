package com.drabenex.module.home;

import com.drabenex.base.BaseViewListener;
import com.drabenex.bean.ConfigBean;
import com.drabenex.bean.ContractTotalBean;
import com.drabenex.bean.HomeBannersBean;

import java.util.ArrayList;

//View层接口
interface HomeViewListener extends BaseViewListener {
    //    banner图片
    void initDataSuccess(ArrayList<HomeBannersBean.HomeBannerBean> banners);

    //    首页成交统计
    void contractTotalSuccess(ContractTotalBean.contractBean bean);

    //    获取代扣配置、协议配置、合同配置
    void appConfigSuccess(ArrayList<ConfigBean.ItemBean> data);

}
