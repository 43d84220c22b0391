/*
 * Lists signed orders as rows from which the user can start a deduction. Each row shows masked
 * account details and instalment figures. Tapping the withhold button first expands an input area,
 * and a second tap checks the amount and period fields and hands them to the registered listener.
 * The period field is filled from one picker shared by all rows: a click on a row's period area
 * records that row's period view in mPeriod, and the picker's selection callback writes into it.
 * The choices come from setPeriods, and until it is called the list is empty.
 */
package com.drabenex.module.payment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenex.R;
import com.drabenex.base.IMMResult;
import com.drabenex.bean.OrderBean;
import com.drabenex.bean.SigningListBean;
import com.drabenex.view.listview.BaseRecyclerViewWithHeadAdapter;
import com.drabenex.view.listview.RecyclerViewHolder;
import com.drabenex.view.picker.PickerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Payment2Adapter extends BaseRecyclerViewWithHeadAdapter<OrderBean.DataBean> {

    /**
     * Formats the per-period amount to exactly two decimal places.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Period view of the row whose period area was clicked last; the picker callback writes its
     * choice here.
     */
    private TextView mPeriod;
    private PickerView mPickerViewPeriods;
    private ArrayList<SigningListBean.SigningItemBean> periodList = new ArrayList<>();

    public Payment2Adapter(Context mContext, List<OrderBean.DataBean> items, int mLayoutId) {
        super(mContext, items, mLayoutId);
    }

    @Override
    public void onBindItemViewHolder(final RecyclerViewHolder holder, final int position) {
        final OrderBean.DataBean dataBean = items.get(position);
        final View withhold_layout = holder.getView(R.id.withhold_layout);
        final EditText money_et = (EditText) holder.getView(R.id.money);
        final TextView period_et = (TextView) holder.getView(R.id.period);

        // The mobile number must have at least 11 characters; characters 4 to 7 are masked, so
        // "12345678901" shows as "123****8901".
        holder.setText(R.id.name, dataBean.bankAccountName + "("
                + dataBean.bankAccountMobile.substring(0, 3)
                + "****"
                + dataBean.bankAccountMobile.substring(7, 11)
                + ")");
        holder.setText(R.id.order_time, "签约时间 : " + dataBean.tradeDate);
        holder.setText(R.id.order_predict, "预计扣款 : " + dataBean.money + "元");
        holder.setText(R.id.order_no, "订单号 : " + dataBean.contractNo);
        // Per-period amount is money divided by periods to two decimals, e.g. 1000 over 3 shows
        // "333.33元 × 3期"; periods of 0 gives infinity, as the money is a double.
        holder.setText(R.id.order_stages, "崧汇分期 : " + df.format(dataBean.money / dataBean.periods) + "元 × " + dataBean.periods + "期");
        if (!TextUtils.isEmpty(dataBean.money + "")) {
            holder.setText(R.id.money, dataBean.money + "");

        }

        holder.setText(R.id.period, dataBean.periods + "期");
        // A reused row starts collapsed, as its layout does.
        holder.setVisibility(R.id.withhold_layout, View.GONE);

        holder.setOnClickListener(R.id.period_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set again on each click so the picker callback targets this row rather than a
                // row clicked earlier.
                mPeriod = (TextView) holder.getView(R.id.period);
                hideSoftInput();
                ArrayList<String> periods = new ArrayList<>();
                for (SigningListBean.SigningItemBean item : periodList) {
                    periods.add(item.codeName + "期");
                }
                // The picker is built on the first click after each setPeriods, with the list of
                // that moment.
                if (mPickerViewPeriods == null) {
                    mPickerViewPeriods = new PickerView.Builder(mContext, R.layout.picker_outpatient, mOutpatientSelectListener)
                            .setTitleText("请选择分期")
                            .setTitleColor(ContextCompat.getColor(mContext, R.color.c0084a4))
                            .build(PickerView.TYPE_OUTPATIENT, periods);
                }
                mPickerViewPeriods.show();
            }
        });

        holder.setOnClickListener(R.id.withhold, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is true only while the area and all its ancestors are visible, so the
                // first tap on a collapsed row just expands it.
                if (withhold_layout.isShown()) {
                    String money = money_et.getText().toString();
                    String period = period_et.getText().toString();
                    // Amount is checked before period, and only the first empty field is reported.
                    if (TextUtils.isEmpty(money)) {
                        Toast.makeText(mContext, "请填写金额", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(period)) {
                        Toast.makeText(mContext, "请选择期数", Toast.LENGTH_SHORT).show();
                    } else {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(money, period, position, dataBean);
                        }
                    }
                } else {
                    holder.setVisibility(R.id.withhold_layout, View.VISIBLE);
                }
            }
        });


    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setPeriods(ArrayList<SigningListBean.SigningItemBean> list) {
        periodList = list;
        mPickerViewPeriods = null;
    }

    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(Payment2Adapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * M is the row type; PaymentActivity receives the clicked row's bean together with the entered
     * money and the period text as shown, such as "6期".
     */
    public interface onItemClickListener<M> {
        void onItemClick(String money, String period, int position, M dataBean);
    }


    /**
     * Writes the chosen label, such as "6期", into the period view of the row last clicked; mPeriod
     * is set before the picker is shown, so it is not null here.
     */
    private PickerView.OnOptionsSelectListener mOutpatientSelectListener = new PickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(String item) {
            mPeriod.setText(item);
        }
    };


    /**
     * Hides the keyboard before the picker opens. The adapter's context must be an Activity, and
     * nothing happens when no view holds focus.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        IMMResult result = new IMMResult();
        if (imm.isActive() && ((Activity) mContext).getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(),
                    0, result);
        }
    }

}
