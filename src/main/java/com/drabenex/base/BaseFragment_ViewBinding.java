/*
 * Binds the base fragment's body view, which may be null because the view is optional, and unbind
 * clears it again; subclasses call this constructor first and super.unbind from their own unbind.
 */
package com.drabenex.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabenex.R;

/**
 * Binds the optional requestResponse_body of every BaseFragment; the fragments' own bindings extend it.
 */
public class BaseFragment_ViewBinding<T extends BaseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.body = Utils.findOptionalViewAsType(source, R.id.requestResponse_body, "field 'body'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second unbind because the first one set target to null; the check must come
    // before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.body = null;

    this.target = null;
  }
}
