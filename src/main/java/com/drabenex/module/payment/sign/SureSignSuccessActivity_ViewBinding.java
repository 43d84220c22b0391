/*
 * Wires the activity's right button to onViewClicked and removes that wiring on unbind. It binds
 * no fields, only the one click listener.
 */
package com.drabenex.module.payment.sign;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabenex.R;
import com.drabenex.base.BaseActivity_ViewBinding;

public class SureSignSuccessActivity_ViewBinding<T extends SureSignSuccessActivity> extends BaseActivity_ViewBinding<T> {
  private View rightBtnView;

  @UiThread
  public SureSignSuccessActivity_ViewBinding(T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws if the layout has no right_btn. The description string names the
    // target method in that error.
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onViewClicked'");
    rightBtnView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap sends one check
    // request instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();
    // Clearing the listener and the reference means the button no longer points back at the
    // activity after unbind.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
