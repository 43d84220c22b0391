package com.drabenex.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

/**
 * Text view for the toolbar's icon-font glyphs, made in code by XToolBar.
 */
public class IconFontTextView extends AppCompatTextView {

    public IconFontTextView(Context context) {
        // There is no AttributeSet constructor, so this view cannot be inflated from XML.
        super(context);
    }
}
