/*
 * Builds the GET requests for the order list, the search and the contract images. Each request
 * carries a flag in AttachInfo, together with the bean class to parse the response into. onSuccess
 * reads the flag back and routes the parsed data to the matching presenter callback, so every flag
 * used in a request needs a case there. List requests ask for 10 rows per page; search asks for up
 * to 500 rows in one page.
 */
package com.drabenex.module.order;

import com.android.volley.Request;
import com.drabenex.base.BaseBean;
import com.drabenex.base.BaseModel;
import com.drabenex.bean.ContractBean;
import com.drabenex.bean.OrderBean;
import com.drabenex.util.Params;
import com.drabenex.util.Url;

import java.util.ArrayList;
import java.util.Map;

import wyx.volley.AttachInfo;

class OrderModel extends BaseModel<BaseBean> {
    private OrderPresenter presenter;
    /**
     * The flag for search responses. The other flags are plain literals that must match the cases
     * in onSuccess.
     */
    public static final String SEARCH_COMMIT = "search_commit";

    OrderModel(OrderPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    /**
     * 初次进来加载订单列表
     *
     * @param page
     */
    void initOrder(int page, int adminId) {
        AttachInfo attachInfo = new AttachInfo("init",OrderBean.class);
        Map<String, Object> params = Params.getParams("page",page,"limit",10,"adminsId",adminId);
        request(Request.Method.GET, Url.page(),params, attachInfo);
    }

    void searchList(int page,int adminId ,String data){
        AttachInfo attachInfo = new AttachInfo(SEARCH_COMMIT,OrderBean.class);
        // Sends the search text as bankAccountName.
        Map<String, Object> params = Params.getParams("page",page,"limit",500,"adminsId",adminId,"bankAccountName",data);
        request(Request.Method.GET, Url.page(),params, attachInfo);
    }
    /**
     * 刷新数据
     *
     * @param page
     */
    void refreshOrder(int page, int adminId) {
        AttachInfo attachInfo = new AttachInfo("refresh",OrderBean.class);
        // Uses the same parameters as initOrder and differs only in the flag, so the response goes
        // to refreshSuccess instead of orderSuccess.
        Map<String, Object> params = Params.getParams("page",page,"limit",10,"adminsId",adminId);
        request(Request.Method.GET, Url.page(),params, attachInfo);
    }

    /**
     * 加载更多
     *
     * @param page
     */
    void moreOrder(int page, int adminId) {
        AttachInfo attachInfo = new AttachInfo("loadMore",OrderBean.class);
        Map<String, Object> params = Params.getParams("page",page,"limit",10,"adminsId",adminId);
        request(Request.Method.GET, Url.page(),params, attachInfo);
    }

    /**
     * 查看合同
     * @param id
     */
    void getContractList(int id) {
        AttachInfo attachInfo = new AttachInfo("commit",ContractBean.class);
        Map<String, Object> params = Params.getParams("id",id);
        // The id goes both into the URL built by Url.getContract and into the query parameters.
        request(Request.Method.GET, Url.getContract(id),params, attachInfo);
    }

    @Override
    public void onSuccess(AttachInfo attachInfo, BaseBean bean) {
        // The base class handles the response first, and routing follows.
        super.onSuccess(attachInfo, bean);
        switch (attachInfo.reqFlag) {
            case "init":{//获取初次订单
                    // bean.data is cast unchecked to the list type expected for this flag, so the
                    // cast must agree with the class given in the AttachInfo.
                    presenter.orderSuccess((ArrayList<OrderBean.DataBean>) bean.data);
                }
                break;
            case "refresh":{
                    presenter.refreshSuccess((ArrayList<OrderBean.DataBean>) bean.data);
                }
                break;
            case "loadMore":{
                presenter.moreSuccess((ArrayList<OrderBean.DataBean>) bean.data);
            }
            break;
            case SEARCH_COMMIT:{
                presenter.searchSuccess((ArrayList<OrderBean.DataBean>) bean.data);
            }
            break;
            // Contract responses are treated as a list of strings and passed on as image URLs.
            case "commit"://获取合同照片
                presenter.getContractListSuccess((ArrayList<String>) bean.data);
                break;

            // Unknown flags are ignored.
            default:
                break;
        }
    }
}
