/*
 * Looks up each view of an order row by id and stores it in the matching field of the row holder,
 * then clears those fields again on unbind. The constructor fills all sixteen fields from the
 * source view, and unbind nulls the same sixteen fields and drops the held target, so a second
 * unbind call throws.
 */
package com.drabenex.module.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabenex.R;

public class PaymentAdapter$OrderViewHolder_ViewBinding<T extends PaymentAdapter.OrderViewHolder> implements Unbinder {
  /**
   * The holder being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public PaymentAdapter$OrderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is absent from
    // source or the view has another type, so the row layout must contain every one of these ids.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'mOrderNo'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'mOrderTime'", TextView.class);
    target.mOrderPredict = Utils.findRequiredViewAsType(source, R.id.order_predict, "field 'mOrderPredict'", TextView.class);
    target.mOrderStages = Utils.findRequiredViewAsType(source, R.id.order_stages, "field 'mOrderStages'", TextView.class);
    target.mMoneyImage = Utils.findRequiredViewAsType(source, R.id.money_image, "field 'mMoneyImage'", ImageView.class);
    target.mMoneyHint = Utils.findRequiredViewAsType(source, R.id.money_hint, "field 'mMoneyHint'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", EditText.class);
    target.mMoneyLayout = Utils.findRequiredViewAsType(source, R.id.money_layout, "field 'mMoneyLayout'", RelativeLayout.class);
    target.mPeriodImage = Utils.findRequiredViewAsType(source, R.id.period_image, "field 'mPeriodImage'", ImageView.class);
    target.mPeriodHint = Utils.findRequiredViewAsType(source, R.id.period_hint, "field 'mPeriodHint'", TextView.class);
    target.mPeriod = Utils.findRequiredViewAsType(source, R.id.period, "field 'mPeriod'", TextView.class);
    target.mPeriodLayout = Utils.findRequiredViewAsType(source, R.id.period_layout, "field 'mPeriodLayout'", RelativeLayout.class);
    target.mWithholdLayout = Utils.findRequiredViewAsType(source, R.id.withhold_layout, "field 'mWithholdLayout'", LinearLayout.class);
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mItemLayout'", LinearLayout.class);
    target.mWithhold = Utils.findRequiredViewAsType(source, R.id.withhold, "field 'mWithhold'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and all the clearing below work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mOrderNo = null;
    target.mOrderTime = null;
    target.mOrderPredict = null;
    target.mOrderStages = null;
    target.mMoneyImage = null;
    target.mMoneyHint = null;
    target.mMoney = null;
    target.mMoneyLayout = null;
    target.mPeriodImage = null;
    target.mPeriodHint = null;
    target.mPeriod = null;
    target.mPeriodLayout = null;
    target.mWithholdLayout = null;
    target.mItemLayout = null;
    target.mWithhold = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
