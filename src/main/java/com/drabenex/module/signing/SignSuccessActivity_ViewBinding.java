/*
 * Binds the success screen's two buttons to the activity's fields. Clicks on either button go to
 * the single onViewClicked handler through debouncing listeners. Unbinding first runs the base
 * unbind, then nulls both fields and detaches both listeners, using the views kept in the two
 * private fields.
 */
package com.drabenex.module.signing;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabenex.R;
import com.drabenex.base.BaseActivity_ViewBinding;

public class SignSuccessActivity_ViewBinding<T extends SignSuccessActivity> extends BaseActivity_ViewBinding<T> {
    private View leftBtnView;
    private View rightBtnView;

    @UiThread
    public SignSuccessActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // is used in that error message.
        view = Utils.findRequiredView(source, R.id.left_btn, "field 'mLeftBtn' and method 'onViewClicked'");
        target.mLeftBtn = Utils.castView(view, R.id.left_btn, "field 'mLeftBtn'", Button.class);
        // The view is kept so that unbind can remove its click listener later, after the
        // activity's field has been cleared.
        leftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_btn, "field 'mRightBtn' and method 'onViewClicked'");
        target.mRightBtn = Utils.castView(view, R.id.right_btn, "field 'mRightBtn'", Button.class);
        rightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() runs, and the fields below are
        // cleared through that local.
        T target = this.target;

        super.unbind();

        target.mLeftBtn = null;
        target.mRightBtn = null;

        leftBtnView.setOnClickListener(null);
        leftBtnView = null;
        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
    }
}
