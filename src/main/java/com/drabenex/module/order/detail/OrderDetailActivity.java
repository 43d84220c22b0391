/*
 * Shows a read-only list of contract orders handed over by the caller: onCreate reads a
 * serializable list from the "data" bundle of the launching intent and binds it to a vertical list
 * through OrderDetailAdapter, one row per order.
 */
package com.drabenex.module.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.drabenex.R;
import com.drabenex.base.BaseActivity;
import com.drabenex.bean.OrderBean;
import com.drabenex.view.listview.LYRecyclerView;

import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    private LYRecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_layout);

        mRecyclerView = findViewById(R.id.requestResponse_body);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundleExtra = intent.getBundleExtra("data");
            if (bundleExtra != null) {
                // The cast is unchecked, and if the bundle has no "list" entry the adapter gets
                // null.
                List<OrderBean.DataBean.contractOrderBean> contractOrderList =
                        (List<OrderBean.DataBean.contractOrderBean>) bundleExtra.getSerializable("list");
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                OrderDetailAdapter adapter = new OrderDetailAdapter(this, contractOrderList, R.layout.order_detail_item_layout);
                mRecyclerView.setAdapter2(adapter);
            }
        }

    }
}
