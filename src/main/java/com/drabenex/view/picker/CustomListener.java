/*
 * Single-method callback that receives a View through customLayout.
 */
package com.drabenex.view.picker;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
