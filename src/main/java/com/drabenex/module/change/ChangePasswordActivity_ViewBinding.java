/*
 * Binds ChangePasswordActivity's fields and click handlers to the views of its layout. The
 * constructor looks each view up by id and fails if one is missing or has the wrong class. For the
 * three eye icons and the submit button, it also installs a debouncing listener that forwards
 * clicks to onViewClicked. Those four views are kept so that unbind, after nulling every bound
 * field on the activity, can detach their listeners.
 */
package com.drabenex.module.change;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabenex.R;
import com.drabenex.base.BaseActivity_ViewBinding;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity>
        extends BaseActivity_ViewBinding<T> {

    /**
     * These four fields keep the clickable views so unbind can still reach them to detach
     * listeners after the activity's own fields are nulled.
     */
    private View oldPasswordShowView;

    private View passwordShowView;

    private View checkPasswordShowView;

    private View loginBtnView;

    @UiThread
    public ChangePasswordActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mPhonenumName = Utils.findRequiredViewAsType(source,
                R.id.phonenum_name, "field 'mPhonenumName'",
                ImageView.class);
        target.mOldPassword = Utils.findRequiredViewAsType(source,
                R.id.old_password, "field 'mOldPassword'",
                EditText.class);
        // findRequiredView followed by castView keeps the untyped view for the listener while
        // still type-checking the field assignment.
        View view = Utils.findRequiredView(source,
                R.id.old_password_show, "field 'mOldPasswordShow' and method 'onViewClicked'");
        target.mOldPasswordShow = Utils.castView(view, R.id.old_password_show,
                "field 'mOldPasswordShow'", ImageView.class);
        oldPasswordShowView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables
        // clicking, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                // Passes the clicked view through; onViewClicked switches on its id to pick the
                // action.
                target.onViewClicked(clickView);
            }
        });
        target.mPhonenumLayout = Utils.findRequiredViewAsType(source,
                R.id.phonenum_layout, "field 'mPhonenumLayout'",
                RelativeLayout.class);
        target.mPasswordName = Utils.findRequiredViewAsType(source,
                R.id.password_name, "field 'mPasswordName'",
                ImageView.class);
        target.mNewPassword = Utils.findRequiredViewAsType(source,
                R.id.new_password, "field 'mNewPassword'",
                EditText.class);
        // view is reused for each clickable lookup; its previous value is already saved in
        // oldPasswordShowView.
        view = Utils.findRequiredView(source,
                R.id.password_show, "field 'mPasswordShow' and method 'onViewClicked'");
        target.mPasswordShow = Utils.castView(view, R.id.password_show,
                "field 'mPasswordShow'", ImageView.class);
        passwordShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.mPasswordLayout = Utils.findRequiredViewAsType(source,
                R.id.password_layout, "field 'mPasswordLayout'",
                RelativeLayout.class);
        target.mCheckPasswordName = Utils.findRequiredViewAsType(source,
                R.id.check_password_name, "field 'mCheckPasswordName'",
                ImageView.class);
        target.mCheckPassword = Utils.findRequiredViewAsType(source,
                R.id.check_password, "field 'mCheckPassword'",
                EditText.class);
        view = Utils.findRequiredView(source,
                R.id.check_password_show, "field 'mCheckPasswordShow' and method 'onViewClicked'");
        target.mCheckPasswordShow = Utils.castView(view, R.id.check_password_show,
                "field 'mCheckPasswordShow'", ImageView.class);
        checkPasswordShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.mCheckPasswordLayout = Utils.findRequiredViewAsType(source,
                R.id.check_password_layout, "field 'mCheckPasswordLayout'",
                RelativeLayout.class);
        view = Utils.findRequiredView(source,
                R.id.login_btn, "field 'mLoginBtn' and method 'onViewClicked'");
        // The split string joins into the same field description used in any error message.
        target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field" +
                        " 'mLoginBtn'",
                Button.class);
        loginBtnView = view;
        // On the submit button, debouncing means a rapid double tap sends a single password-change
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.mBody = Utils.findRequiredViewAsType(source,
                R.id.body, "field 'mBody'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the fields can be cleared on the activity afterwards.
        T target = this.target;
        super.unbind();

        // After these assignments, any use of the bound fields by the activity throws
        // NullPointerException.
        target.mPhonenumName = null;
        target.mOldPassword = null;
        target.mOldPasswordShow = null;
        target.mPhonenumLayout = null;
        target.mPasswordName = null;
        target.mNewPassword = null;
        target.mPasswordShow = null;
        target.mPasswordLayout = null;
        target.mCheckPasswordName = null;
        target.mCheckPassword = null;
        target.mCheckPasswordShow = null;
        target.mCheckPasswordLayout = null;
        target.mLoginBtn = null;
        target.mBody = null;

        // Detaching the listener first means the view no longer holds the anonymous listener,
        // which captures the activity.
        oldPasswordShowView.setOnClickListener(null);
        oldPasswordShowView  = null;

        passwordShowView.setOnClickListener(null);
        passwordShowView = null;

        checkPasswordShowView.setOnClickListener(null);
         checkPasswordShowView = null;

        loginBtnView.setOnClickListener(null);
         loginBtnView = null;

    }
}
