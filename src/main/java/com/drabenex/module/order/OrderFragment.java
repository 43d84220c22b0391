/*
 * Shows the logged-in user's orders as a paged, pull-to-refresh list that can be searched by
 * account name. User actions go to OrderPresenter, which calls OrderModel. Responses come back
 * through the OrderViewListener callbacks, which replace or extend mData and then notify the
 * adapter. The page and isSearch fields are shared by these paths: page tracks the last page
 * requested for load-more, and isSearch blocks load-more while search results are shown.
 * onCreateView must run first, because it creates the adapter and presenter that every later call
 * uses.
 */
package com.drabenex.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenex.R;
import com.drabenex.SHApplication;
import com.drabenex.base.BaseFragment;
import com.drabenex.bean.OrderBean;
import com.drabenex.module.order.detail.OrderDetailActivity;
import com.drabenex.util.image.ExampleBrowserActivity;
import com.drabenex.view.MyEdittext;
import com.drabenex.view.listview.BaseRecyclerViewWithHeadAdapter;
import com.drabenex.view.listview.LYRecyclerView;
import com.drabenex.view.pulldown_refresh.PtrFrameLayout;
import com.drabenex.view.pulldown_refresh.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单列表主界面
 */
public class OrderFragment extends BaseFragment implements OrderViewListener,
        LYRecyclerView.OnLoadMoreListener,
        BaseRecyclerViewWithHeadAdapter.onItemClickListener<OrderBean.DataBean>,
        PtrHandler,View.OnClickListener {
    LYRecyclerView mRecyclerView;
    MyEdittext etSearch;
    TextView search;
    /**
     * The adapter receives this same list instance, so callbacks change it in place and then
     * notify, rather than handing over a new list.
     */
    private ArrayList<OrderBean.DataBean> mData = new ArrayList<>();
    private Order2Adapter mAdapter;
    private OrderPresenter mPresenter;
    /**
     * The 1-based number of the last page requested in list mode.
     */
    private int page = 1;
    private boolean isSearch = false;//判断是否是搜索状态
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, null);
        mRecyclerView = (LYRecyclerView) view.findViewById(R.id.recyclerView);
        etSearch = (MyEdittext) view.findViewById(R.id.et_search);
        search = (TextView) view.findViewById(R.id.search);
        search.setOnClickListener(this);
        //初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //初始化适配器
        mAdapter = new Order2Adapter(getContext(),mData,R.layout.order_item_layout);
        mRecyclerView.setAdapterAppointPrompt(mAdapter);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mPresenter = new OrderPresenter(this);
        mAdapter.setOnItemClickListener(this);//设置点击事件监听
        // Loads the first page straight after wiring, while page is still 1.
        onInitData();//请求网络数据
        return view;
    }

    @Override
    protected void onInitData() {
        // Assumes a logged-in user. Otherwise the access fails.
        mPresenter.initOrder(page,SHApplication.instance.getLoginUser().data.id);
    }

    /**
     * 获取订单列表成功
     *
     * @param data
     */
    @Override
    public void orderSuccess(ArrayList<OrderBean.DataBean> data) {
        // Used by both the initial load and refresh. The whole list is replaced, so any extra
        // pages loaded earlier are dropped.
        mRecyclerView.setEmptyDataPromptString("暂无订单");
        mRecyclerView.refreshComplete();
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSuccess(ArrayList<OrderBean.DataBean> data) {
        orderSuccess(data);
    }

    @Override
    public void moreSuccess(ArrayList<OrderBean.DataBean> data) {
        // A null or empty result undoes the page++ from loadMore, so the next load-more asks for
        // the same page again. For example, if page 3 comes back empty, page returns to 2 and the
        // next scroll requests 3 again.
        if(data!=null&&data.size()>0){
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        }else {
            page--;
            Toast.makeText(SHApplication.instance,"无更多数据了",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void searchSuccess(ArrayList<OrderBean.DataBean> data) {
        mRecyclerView.refreshComplete();
        // Search results replace the whole list. The model asks for up to 500 rows in one page, so
        // no paging follows.
        mRecyclerView.setEmptyDataPromptString("亲，没有查到任何订单信息哦！");
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取合同照片回调
     * @param data
     */
    @Override
    public void getContractList(ArrayList<String> data) {
        // Opens the image browser at the first image when at least one URL came back.
        if(data.size()>0){
            ExampleBrowserActivity.goExampleBrowserActivity(getActivity(), data, 0,mRecyclerView);
        }else{
            Toast.makeText(getContext(),"暂无合同",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载更多
     *
     * @param overallItemsCount
     * @param itemsBeforeMore
     * @param maxLastVisiblePosition
     */
    @Override
    public void loadMore(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // In search mode, refreshComplete ends the loading indicator instead of requesting another
        // page.
        if(isSearch){//搜索不能加载更多
            mRecyclerView.refreshComplete();
        }else{
            // Increments before requesting. moreSuccess reverts this if the page comes back empty.
            page++;
            mPresenter.moreOrder(page,SHApplication.instance.getLoginUser().data.id);
        }
    }

    /**
     * 点击事件
     * @param viewId
     * @param bean
     */
    @Override
    public void onItemClick(int viewId, OrderBean.DataBean bean) {
        // viewId is the id of the clicked child view, as passed on by Order2Adapter.
        switch (viewId){
            case R.id.detail_layout:{//跳转到订单详情页面
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                Bundle b = new Bundle();
                // Passes only the record's contractOrderList, stored under "list" inside the
                // "data" extra. The cast requires the list's runtime class to be Serializable.
                b.putSerializable("list", (Serializable) bean.contractOrderList);
                intent.putExtra("data",b);
                startActivity(intent);
                break;
            }
            case R.id.look_contract://查看合同
                mPresenter.getContractList(bean.id);
                break;
        }
    }

    /**
     * 检查是否可以刷新
     * @param frame
     * @param content
     * @param header
     * @return
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return mRecyclerView.checkCanDoRefresh();
    }

    /**
     * 下拉刷新
     * @param frame
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Pull-down picks the mode from the search box. An empty box resets to list mode and page
        // 1. Otherwise it reruns the search for page 1 and leaves page unchanged.
        if(TextUtils.isEmpty(etSearch.getText().toString())){
            isSearch = false;
            page = 1;
            mPresenter.refreshOrder(page,SHApplication.instance.getLoginUser().data.id);
        }else{
            mPresenter.searchList(1,SHApplication.instance.getLoginUser().data.id,etSearch.getText().toString());
            isSearch = true;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.search:
                hideSoftInput();
                // Makes the same choice as pull-down. The empty case, however, goes through
                // onInitData, so the answer arrives via orderSuccess rather than refreshSuccess.
                if(TextUtils.isEmpty(etSearch.getText().toString())){
                    page = 1;
                    onInitData();
                    isSearch = false;
                }else{
                    mPresenter.searchList(1,SHApplication.instance.getLoginUser().data.id,etSearch.getText().toString());
                    isSearch = true;
                }
                break;

        }
    }
}
