/*
 * Binds each order record to one row of a list that has a header. It masks the account mobile,
 * shows the predicted per-period charge, tags the row as 代扣 or 协议 by tradeType, and switches
 * between a signed-only look and a completed look by type. Clicks are not handled here. The detail
 * and contract views pass their view id and record to the adapter's onItemClickListener, and the
 * fragment decides from that id what to do.
 */
package com.drabenex.module.order;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.drabenex.R;
import com.drabenex.bean.OrderBean;
import com.drabenex.util.Url;
import com.drabenex.view.listview.BaseRecyclerViewWithHeadAdapter;
import com.drabenex.view.listview.RecyclerViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Order2Adapter extends BaseRecyclerViewWithHeadAdapter<OrderBean.DataBean> {
    public Order2Adapter(Context context, List<OrderBean.DataBean> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
    }
    /**
     * Shared by all rows, this formats amounts with exactly two decimals, so 1000 divided by 3
     * gives "333.33".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    @Override
    public void onBindItemViewHolder(RecyclerViewHolder holder, int position) {
        final OrderBean.DataBean dataBean = getItem(position);
        // Shows the first three characters of the mobile and the characters at indexes 7 to 10,
        // with four stars between them, so "13812345678" becomes "138****5678". The mobile must
        // have at least 11 characters, or substring throws.
        holder.setText(R.id.name,dataBean.bankAccountName+"("+dataBean.bankAccountMobile.substring(0,3)+"****"+dataBean.bankAccountMobile.substring(7,11)+")");
        holder.setText(R.id.order_time,"签约时间 : "+dataBean.tradeDate);
        // The per-period figure is money divided by periods, so periods must be non-zero. For
        // example, 600 over 3 periods shows 200.00 per period.
        holder.setText(R.id.order_predict,"预计扣款 : "+dataBean.money+"元（"+df.format(dataBean.money/dataBean.periods)+"元 × "+dataBean.periods+"期）");
        holder.setText(R.id.order_no,"订单号 : "+dataBean.contractNo);
        if(dataBean.tradeType==1){//代扣
            holder.setText(R.id.order_type,"代扣");
            holder.setBackgroundResource(R.id.order_type,R.drawable.shape_bg_order_daikou_type);
        }else{
            holder.setText(R.id.order_type,"协议");
            holder.setBackgroundResource(R.id.order_type,R.drawable.shape_bg_order_xieyi_type);
        }
        // A type of 1 hides the completed-order block and the arrow. Any other value shows them,
        // fills in the actual amounts and wires the detail click. Each branch sets the status text
        // and colour so a recycled row does not keep the other look.
        if(dataBean.type==1){//未扣款
            holder.setText(R.id.order_status,"签约完成");
            holder.setTextColor(R.id.order_status, ContextCompat.getColor(mContext, R.color.c0084a4));
            holder.setVisibility(R.id.order_layout, View.GONE);
            holder.setVisibility(R.id.arrow_right, View.GONE);
        }else{
            holder.setVisibility(R.id.arrow_right, View.VISIBLE);
            holder.setText(R.id.order_status,"订单完成");
            holder.setTextColor(R.id.order_status, ContextCompat.getColor(mContext, R.color.c999999));
            holder.setVisibility(R.id.order_layout, View.VISIBLE);
            holder.setText(R.id.order_practical,"实际扣款 : "+dataBean.realMoney+"元");
            holder.setText(R.id.order_stages,"示例分期 : "+df.format(dataBean.realMoney/dataBean.realPeriods)+"元 × "+dataBean.realPeriods+"期");
            List<OrderBean.DataBean.contractOrderBean> contractOrderList = dataBean.contractOrderList;
            if(contractOrderList!=null&&contractOrderList.size()>0){
                // The last element of contractOrderList supplies the charge time shown. A null or
                // empty list shows a placeholder instead.
                OrderBean.DataBean.contractOrderBean contractOrderBean = contractOrderList.get(contractOrderList.size() - 1);
                holder.setText(R.id.order_pay_time,"扣款时间 : "+contractOrderBean.tradeTime);
            }else{
                holder.setText(R.id.order_pay_time,"扣款时间 :  -- ");
            }
            //设置详情点击事件
            holder.setOnClickListener(R.id.detail_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(v.getId(),dataBean);
                    }
                }
            });
        }
        //查看合同照片
        final List<OrderBean.DataBean.contractAttachBean> contractAttachList = dataBean.contractAttachList;
        final ArrayList<String> paths = new ArrayList<>();
        if(contractAttachList!=null&&contractAttachList.size()>0){
            for (OrderBean.DataBean.contractAttachBean b:contractAttachList) {
                paths.add("https://www.server.example"+ Url.getImg(b.path));
            }
        }
        // This button is wired for every row whatever its type. The fragment answers this view id
        // by requesting contract images for the record's id.
        holder.setOnClickListener(R.id.look_contract, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(v.getId(),dataBean);
                }
            }
        });
    }
}
