/*
 * Callback receiving the integer index of a selected item.
 */
package com.drabenex.view.picker;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
