/*
 * Binds each contract order to a row showing its order number, trade time, amount with its period
 * number and a status label taken from the numeric order status. A description line appears only
 * for orders that did not reach status 2.
 */
package com.drabenex.module.order.detail;

import android.content.Context;
import android.view.View;

import com.drabenex.R;
import com.drabenex.bean.OrderBean;
import com.drabenex.view.listview.BaseRecyclerViewWithHeadAdapter;
import com.drabenex.view.listview.RecyclerViewHolder;

import java.util.List;

public class OrderDetailAdapter extends BaseRecyclerViewWithHeadAdapter<OrderBean.DataBean.contractOrderBean> {

    public OrderDetailAdapter(Context mContext, List<OrderBean.DataBean.contractOrderBean> items, int mLayoutId) {
        super(mContext, items, mLayoutId);
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewHolder holder, int position) {
        OrderBean.DataBean.contractOrderBean data = items.get(position);
        holder.setText(R.id.order_no, data.orderNo);
        holder.setText(R.id.order_time, data.tradeTime);
        // The period is the 1-based row position, so a realMoney of 100 in the first row reads
        // "100元（第1期)".
        holder.setText(R.id.order_money, data.realMoney + "元（第" + (position + 1) + "期)");
        //处理成功 2
        if (data.orderStatus == 2) {
            holder.setVisibility(R.id.order_desc, View.GONE);
        } else {
            // Every status other than 2, unknown values included, shows retDesc.
            holder.setVisibility(R.id.order_desc, View.VISIBLE);
            holder.setText(R.id.order_desc, data.retDesc);
        }
        // Statuses 0 to 8 each map to a fixed label; for any other value the status text is left
        // as the reused row last had it.
        switch (data.orderStatus) {
            case 0:
                holder.setText(R.id.order_status, "已接收");
                break;
            case 1:
                holder.setText(R.id.order_status, "处理中");
                break;
            case 2:
                holder.setText(R.id.order_status, "处理成功");
                break;
            case 3:
                holder.setText(R.id.order_status, "处理失败");
                break;
            case 4:
                holder.setText(R.id.order_status, "撤销处理中");
                break;
            case 5:
                holder.setText(R.id.order_status, "撤销成功");
                break;
            case 6:
                holder.setText(R.id.order_status, "撤销失败");
                break;
            case 7:
                holder.setText(R.id.order_status, "风控挂起");
                break;
            case 8:
                holder.setText(R.id.order_status, "待处理");
                break;
            default:
                break;
        }
    }
}
