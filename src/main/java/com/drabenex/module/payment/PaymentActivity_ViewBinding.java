/*
 * Binds and unbinds PaymentActivity's list field: the constructor looks up the required list view
 * by id after the base bindings, and unbind clears the field after the base class unbinds.
 */
package com.drabenex.module.payment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.drabenex.R;
import com.drabenex.base.BaseActivity_ViewBinding;
import com.drabenex.view.listview.LYRecyclerView;

public class PaymentActivity_ViewBinding<T extends PaymentActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public PaymentActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.requestResponse_body, "field 'mRecyclerView'", LYRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        target.mRecyclerView = null;
    }
}
