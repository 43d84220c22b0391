/*
 * An AppCompatEditText with no behaviour of its own, created from XML attributes.
 */
package com.drabenex.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The order search field.
 */
public class MyEdittext extends AppCompatEditText {

    public MyEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
