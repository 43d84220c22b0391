/*
 * Binds the bank list activity's single RecyclerView field from the layout on construction and
 * clears it again in unbind. Binding fails at once if the recyclerView id is missing or has
 * another type.
 */
package com.drabenex.module.signing.bank;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.drabenex.R;
import com.drabenex.base.BaseActivity_ViewBinding;
import com.drabenex.view.recycleview.XRecyclerView;

public class SelectBankActivity_ViewBinding<T extends SelectBankActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public SelectBankActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        // Read before the base unbind so the field can still be cleared afterwards.
        T target = this.target;

        super.unbind();
        target.mRecyclerView = null;
    }
}
