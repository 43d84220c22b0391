/*
 * Callback invoked with an arbitrary Object through onDismiss.
 */
package com.drabenex.view.picker;

public interface OnDismissListener {
    public void onDismiss(Object o);
}
