/*
 * Lists signed orders page by page and runs a deduction for a chosen one. onInitData loads the
 * first page together with the period choices for the adapter's picker, and pull-to-refresh or
 * load-more fetch page 1 or the next page through PaymentPresenter. A deduction runs from
 * onItemClick through sureSign to checkUser, which either pays at once or asks for a verification
 * code, checks it and then pays. mId carries the chosen order id through these callbacks, and a
 * finished payment reloads the list.
 */
package com.drabenex.module.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.drabenex.R;
import com.drabenex.SHApplication;
import com.drabenex.base.BaseActivity;
import com.drabenex.base.BaseBean;
import com.drabenex.bean.OrderBean;
import com.drabenex.bean.SigningListBean;
import com.drabenex.module.payment.sign.PayPresenter;
import com.drabenex.module.payment.sign.PayViewListener;
import com.drabenex.module.signing.bank.SelectBankPresenter;
import com.drabenex.module.signing.bank.SelectBankViewListener;
import com.drabenex.util.PopupMenuUtils;
import com.drabenex.util.VerifyCodeCallback;
import com.drabenex.view.XToolBar;
import com.drabenex.view.listview.LYRecyclerView;
import com.drabenex.view.pulldown_refresh.PtrFrameLayout;
import com.drabenex.view.pulldown_refresh.PtrHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * @Description :代扣扣款
 */
public class PaymentActivity extends BaseActivity implements PaymentViewListener,
        Payment2Adapter.onItemClickListener<OrderBean.DataBean>,
        SelectBankViewListener ,
        PayViewListener,
        LYRecyclerView.OnLoadMoreListener,
        PtrHandler {

    private PaymentPresenter mPresenter;
    private PayPresenter mPayPresenter;
    private ArrayList<OrderBean.DataBean> mData = new ArrayList<>();
    /**
     * Page last requested: reset to 1 on init and refresh, raised by loadMore and stepped back
     * when a page comes back empty.
     */
    private int page = 1;
    /**
     * Order id from the last row action, read by the later check, verify and pay callbacks.
     */
    private int mId;
    private Payment2Adapter mAdapter;

    @BindView(R.id.requestResponse_body)
    LYRecyclerView mRecyclerView;
    private int tradeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_activity_layout);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 1 when the extra is absent; with no intent it stays 0, which is titled
            // and handled like any type other than 1.
            tradeType = intent.getIntExtra("type", 1);
        }

        XToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setCenterText(tradeType == 1 ? "代扣扣款" : "协议扣款");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Payment2Adapter(this, mData, R.layout.payment_item_layout);
        mRecyclerView.setAdapterAppointPrompt(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mPresenter = new PaymentPresenter(this);
        mPayPresenter = new PayPresenter(this);
        onInitData();
    }

    @Override
    protected void onInitData() {
        page = 1;
        mPresenter.initOrder(page, tradeType);
        SelectBankPresenter bankPresenter = new SelectBankPresenter(this);
        // The returned list reaches the adapter in getListSuccess.
        bankPresenter.getList(2);
    }

    @Override
    public void initSuccess(ArrayList<OrderBean.DataBean> data) {
        mRecyclerView.refreshComplete();
        // Replaces rather than appends, so a refresh drops any pages loaded before.
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSuccess(ArrayList<OrderBean.DataBean> data) {
        initSuccess(data);
    }

    @Override
    public void moreSuccess(ArrayList<OrderBean.DataBean> data) {
        if (data != null && data.size() > 0) {
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            // Undoes the increment from loadMore so the same page is asked for next time.
            page--;
            Toast.makeText(SHApplication.instance, "无更多数据了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void payOrderSuccess() {
        Toast.makeText(this, "扣款成功", Toast.LENGTH_SHORT).show();
        onInitData();
    }

    @Override
    public void onItemClick(final String money, final String period, final int position, final OrderBean.DataBean dataBean) {
        //如果是代扣扣款
        mId = dataBean.id;
        if (tradeType == 1) {
            Toast.makeText(this, "暂不支持代扣扣款", Toast.LENGTH_SHORT).show();
        } else { //如果是协议扣款
            // The period text loses its unit, so "6期" is sent as "6".
            mPresenter.sureSign(dataBean.id, period.replace("期", ""), money);
        }

    }

    @Override
    public void getListSuccess(ArrayList<SigningListBean.SigningItemBean> list) {
        mAdapter.setPeriods(list);
    }

    /**
     * Appends the map as a URL-encoded query string in the map's iteration order, and every value
     * must be non-null; with {x=1, y="b c"}, "a" becomes "a?x=1&y=b+c".
     */
    public String geturl(String url, Map<String, Object> map) {

        Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();

        try {
            url += "?";
            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = iter.next();
                url += (entry.getKey() + "=" + URLEncoder.encode(entry.getValue().toString(), "utf-8") + "&");
            }
            // Removes the trailing "&"; with an empty map it removes the "?" instead, so the url
            // comes back unchanged.
            url = url.substring(0, url.length() - 1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public void checkUser(BaseBean bean) {
        // rel true means no verification is needed and payment goes ahead; otherwise data must be
        // JSON holding a bindId, which is sent back with the entered code.
        if (bean.rel) {
            mPayPresenter.pay(mId);
        } else {
            String json = bean.data.toString();
            final JsonElement bindId = new JsonParser().parse(json).getAsJsonObject().get("bindId");
            PopupMenuUtils.showVerify(this, "", new VerifyCodeCallback() {
                @Override
                public void verifyCode(String code) {
                    // A positive result arrives in verifySuccess, which then pays.
                    mPayPresenter.verify(mId, bindId.getAsString(), code);
                }

                @Override
                public void againVerify() {

                }
            });
        }
    }

    @Override
    public void paySuccess(BaseBean bean) {
        if (bean.rel) {
            Toast.makeText(this, "扣款成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "扣款失败", Toast.LENGTH_SHORT).show();
        }
        // Reloads whether the payment succeeded or not.
        onInitData();
    }

    @Override
    public void verifySuccess(BaseBean bean) {
        if (bean.rel) {
            mPayPresenter.pay(mId);
        } else {
            Toast.makeText(this, "校验失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void loadMore(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // With fewer than 10 rows loaded, no further page is requested and the loading indicator
        // is stopped.
        if (mData.size() < 10) {
            mRecyclerView.refreshComplete();
        } else {
            page++;
            mPresenter.moreOrder(page, tradeType);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return mRecyclerView.checkCanDoRefresh();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        page = 1;
        mPresenter.refreshOrder(page, tradeType);
    }

}
