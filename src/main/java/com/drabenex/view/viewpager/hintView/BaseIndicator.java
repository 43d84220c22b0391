/*
 * Keeps a horizontal row of ImageView dots. initView rebuilds the row for a page count, and
 * setCurrent puts the focus drawable on one dot and the normal drawable on the rest.
 */
package com.drabenex.view.viewpager.hintView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page; the dot of the current page shows the focus drawable.
 */
public abstract class BaseIndicator extends LinearLayout implements Indicator {
    private Drawable focusDrawable;
    private Drawable normalDrawable;

    public BaseIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    @Override
    public void initView(int size) {
        // Both drawables are made once, on the first initView, and every dot shares them.
        if (focusDrawable == null) {
            focusDrawable = makeFocusDrawable();
            normalDrawable = makeNormalDrawable();
        }
        // Old dots are dropped, so a new count never adds to the previous row.
        removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView dot = new ImageView(getContext());
            // The padding is 6 raw pixels on each side, not dp.
            dot.setPadding(6, 0, 6, 0);
            dot.setImageDrawable(normalDrawable);
            addView(dot);
        }
    }

    @Override
    public void setCurrent(int current) {
        // An index outside the row leaves every dot normal.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i == current ? focusDrawable : normalDrawable);
        }
    }
}
