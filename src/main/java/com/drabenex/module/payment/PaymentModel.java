/*
 * Sends the payment screen's order-list and confirm-signing requests and routes each response to
 * the presenter by the flag set on its request. The three list loads build the same query and
 * differ only in their flag, which onSuccess uses to choose initial, refresh or load-more
 * delivery. The confirm request's flag leads to a success call that carries no data.
 */
package com.drabenex.module.payment;

import com.android.volley.Request;
import com.drabenex.base.BaseBean;
import com.drabenex.base.BaseModel;
import com.drabenex.bean.OrderBean;
import com.drabenex.util.Params;
import com.drabenex.util.Url;

import java.util.ArrayList;
import java.util.Map;

import wyx.volley.AttachInfo;

class PaymentModel extends BaseModel<BaseBean> {

    private PaymentPresenter presenter;

    PaymentModel(PaymentPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }


    void initOrder(int page, int adminsId,int type) {
        AttachInfo info = new AttachInfo("init", OrderBean.class);
        // Pages hold 10 items; the caller's type is sent as tradeType, while type and zqSigned are
        // fixed at 1.
        Map<String, Object> params = Params.getParams("page", page, "limit", 10,"adminsId",adminsId,"type",1,"tradeType",type,"zqSigned",1);
        request(Request.Method.GET, Url.page(), params, info);
    }

    void refreshOrder(int page, int adminsId,int type) {
        AttachInfo info = new AttachInfo("refresh", OrderBean.class);
        Map<String, Object> params = Params.getParams("page", page, "limit", 10,"adminsId",adminsId,"type",1,"tradeType",type,"zqSigned",1);
        request(Request.Method.GET, Url.page(), params, info);
    }

    void moreOrder(int page, int adminsId,int type) {
        AttachInfo info = new AttachInfo("loadMore", OrderBean.class);
        Map<String, Object> params = Params.getParams("page", page, "limit", 10,"adminsId",adminsId,"type",1,"tradeType",type,"zqSigned",1);
        request(Request.Method.GET, Url.page(), params, info);
    }

    void sureSign(int id, String realPeriods, String realMoney) {
        AttachInfo info = new AttachInfo("commit",BaseBean.class);

        // The id travels both in the URL built by sureSign(id) and in the parameters.
        Map<String,Object> params = Params.getParams("id",id,"realPeriods",realPeriods,"realMoney",realMoney);
        request(Request.Method.PUT, Url.sureSign(id),params,info);
    }

    @Override
    public void onSuccess(AttachInfo attachInfo, BaseBean baseBean) {
        super.onSuccess(attachInfo, baseBean);
        // Each case must match a flag string given to AttachInfo above; a response with any other
        // flag is ignored.
        switch (attachInfo.reqFlag) {
            case "init":
                // Unchecked cast: the response data must be a list of DataBean, as declared by
                // OrderBean.class in the request.
                presenter.orderSuccess((ArrayList<OrderBean.DataBean>) baseBean.data);
                break;
            case "refresh":
                presenter.refreshSuccess((ArrayList<OrderBean.DataBean>) baseBean.data);
                break;
            case "loadMore":
                presenter.moreSuccess((ArrayList<OrderBean.DataBean>) baseBean.data);
                break;
            case "commit":
                presenter.sureSignSuccess();
                break;
            default:
                break;


        }
    }
}
