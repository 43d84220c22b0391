/*
 * Shows signed orders as rows where the user enters an amount and picks a number of periods before
 * asking for a withholding. onBindViewHolder fills each row from its order and wires two clicks:
 * the period row opens a picker, and the withhold button first expands the row, then on a later
 * press checks the inputs and hands them to the item listener. The picker, its select listener and
 * the mPeriod field are shared by all rows, so a chosen period is written into whichever row last
 * set mPeriod. setPeriods should run before a period row is clicked, because the picker takes its
 * labels from periodList when it is built.
 */
package com.drabenex.module.payment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabenex.R;
import com.drabenex.base.IMMResult;
import com.drabenex.bean.OrderBean;
import com.drabenex.bean.SigningListBean;
import com.drabenex.view.picker.PickerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.OrderViewHolder> {

    /**
     * Gives the per-period amount exactly two decimals, e.g. 1000 over 3 periods prints "333.33".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    List<OrderBean.DataBean> data;
    Context mContext;
    /**
     * TextView of the row that was last bound or whose period row was last clicked; the picker's
     * select listener writes into it.
     */
    private TextView mPeriod;
    private ArrayList<SigningListBean.SigningItemBean> periodList = new ArrayList<>();//分期
    /**
     * Built on the first click after each setPeriods, with the periods list of that moment.
     */
    private PickerView mPickerViewPeriods;//选择分期

    PaymentAdapter(Context context, List<OrderBean.DataBean> data) {
        mContext = context;
        // The list is held by reference, not copied.
        this.data = data;
    }


    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(View.inflate(parent.getContext(), R.layout.payment_item_layout, null));
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, final int position) {
        final OrderBean.DataBean dataBean = data.get(position);
        mPeriod = holder.mPeriod;

        // Masks the mobile as its first three digits, four stars, then characters 7 to 10, e.g.
        // "13812345678" becomes "138****5678"; the number needs at least 11 characters or
        // substring throws.
        holder.mName.setText(dataBean.bankAccountName + "(" + dataBean.bankAccountMobile.substring(0, 3) + "****" + dataBean.bankAccountMobile.substring(7, 11) + ")");
        holder.mOrderTime.setText("签约时间 : " + dataBean.tradeDate);
        holder.mOrderPredict.setText("预计扣款 : " + dataBean.money + "元");
        holder.mOrderNo.setText("订单号 : " + dataBean.contractNo);
        // The money is a double, so a zero period count prints infinity.
        holder.mOrderStages.setText("禾信分期 : " + df.format((dataBean.money / dataBean.periods)) + "元" + " × " + dataBean.periods + "期");
        if (!TextUtils.isEmpty(dataBean.money + "")) {
            holder.mMoney.setText(dataBean.money + "");
            // Puts the cursor after the last character of the filled-in amount.
            holder.mMoney.setSelection((dataBean.money + "").length());
        }

        // Shows the order's own period count, e.g. 12 as "12期", until the picker replaces it.
        holder.mPeriod.setText(dataBean.periods + "期");
        // A reused row starts collapsed, as its layout does.
        holder.mWithholdLayout.setVisibility(View.GONE);
        holder.mPeriodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // the picker writes its result into the row that was clicked
                mPeriod = holder.mPeriod;
                // Labels are rebuilt on every click but only used when the picker is built below.
                ArrayList<String> periods = new ArrayList<String>();
                for (SigningListBean.SigningItemBean bean : periodList) {
                    periods.add(bean.codeName + "期");
                }
                // Built once per setPeriods call, so labels from later clicks are ignored until
                // periodList is replaced.
                if (mPickerViewPeriods == null) {
                    mPickerViewPeriods = new PickerView.Builder(mContext, R.layout.picker_outpatient, mOutpatientSelectListener).setTitleText("请选择分期").setTitleColor(ContextCompat.getColor(mContext, R.color.c0084a4)).build(PickerView.TYPE_OUTPATIENT, periods);
                }
                mPickerViewPeriods.show();
            }
        });


        holder.mWithhold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is true only when the layout and all its ancestors are visible, so the
                // first press just expands the row and later presses validate and submit.
                if (holder.mWithholdLayout.isShown()) {

                    String money = holder.mMoney.getText().toString();
                    String period = holder.mPeriod.getText().toString();
                    // Only emptiness is checked; the amount text is passed on as typed.
                    if (TextUtils.isEmpty(money)) {
                        Toast.makeText(mContext, "请填写金额", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(period)) {
                        Toast.makeText(mContext, "请选择期数", Toast.LENGTH_SHORT).show();
                    } else {
                        // With no listener set, a valid submit does nothing.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(money, period, position, dataBean);
                        }
                    }
                } else {
                    holder.mWithholdLayout.setVisibility(View.VISIBLE);


                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Drops the built picker so the next period click rebuilds it with labels from the new list.
     */
    public void setPeriods(ArrayList<SigningListBean.SigningItemBean> list) {
        periodList = list;
        mPickerViewPeriods = null;
    }

    /**
     * Stored as the raw interface type, so onItemClick receives the row's DataBean as its last
     * argument.
     */
    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(onItemClickListener callBack) {
        onItemClickListener = callBack;
    }

    public interface onItemClickListener<M> {

        void onItemClick(String money, String period, int position, M data);
    }

    private PickerView.OnOptionsSelectListener mOutpatientSelectListener = new PickerView.OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(String text) {
            // Sets the text of the row last clicked, because the click handler reassigns mPeriod
            // just before showing the picker.
            mPeriod.setText(text);
        }
    };

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.order_no)
        TextView mOrderNo;
        @BindView(R.id.order_time)
        TextView mOrderTime;
        @BindView(R.id.order_predict)
        TextView mOrderPredict;
        @BindView(R.id.order_stages)
        TextView mOrderStages;
        @BindView(R.id.money_image)
        ImageView mMoneyImage;
        @BindView(R.id.money_hint)
        TextView mMoneyHint;
        @BindView(R.id.money)
        EditText mMoney;
        @BindView(R.id.money_layout)
        RelativeLayout mMoneyLayout;
        @BindView(R.id.period_image)
        ImageView mPeriodImage;
        @BindView(R.id.period_hint)
        TextView mPeriodHint;
        @BindView(R.id.period)
        TextView mPeriod;
        @BindView(R.id.period_layout)
        RelativeLayout mPeriodLayout;
        @BindView(R.id.withhold_layout)
        LinearLayout mWithholdLayout;
        @BindView(R.id.item_layout)
        LinearLayout mItemLayout;
        @BindView(R.id.withhold)
        Button mWithhold;

        OrderViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields above by looking up their ids in itemView.
            ButterKnife.bind(this, itemView);
        }
    }


    /***** 收起键盘 */
    public void hideSoftInput() {
        // mContext must be an Activity or the casts below throw; the keyboard is hidden only when
        // an input method is active and some view holds focus.
        final InputMethodManager immHide = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        IMMResult result = new IMMResult();
        if (immHide.isActive() && ((Activity) mContext).getCurrentFocus() != null) {
            immHide.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), 0, result);
        }
    }

}
