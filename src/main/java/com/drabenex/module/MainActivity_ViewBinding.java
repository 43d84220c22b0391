/*
 * Binds MainActivity's view swapper and bottom navigation view by id after the base binding has
 * run. On unbind it clears both fields, so the activity no longer holds references to those views.
 */
package com.drabenex.module;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.drabenex.R;
import com.drabenex.base.BaseActivity_ViewBinding;

import org.telvevo.bnv.view.AdaptableBottomNavigationView;
import org.telvevo.bnv.view.ViewSwapper;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Throws an error naming the field if the id is missing from the layout or the view has
        // another class.
        target.viewSwapper = Utils.findRequiredViewAsType(source, R.id.viewSwapper, "field 'viewSwapper'", ViewSwapper.class);
        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", AdaptableBottomNavigationView.class);
    }

    @Override
    public void unbind() {
        // Taken before super.unbind() so the two fields can still be cleared on the activity
        // afterwards, whatever the base does to this.target.
        T target = this.target;

        super.unbind();

        target.viewSwapper = null;
        target.bottomNavigationView = null;
    }
}
