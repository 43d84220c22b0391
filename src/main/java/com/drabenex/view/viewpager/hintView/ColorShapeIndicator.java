/*
 * Supplies the two dot drawables for a BaseIndicator as solid rounded shapes. Their fill colors
 * are fixed at construction, and the focused and normal dots differ only in that color.
 */
package com.drabenex.view.viewpager.hintView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.drabenex.util.Dimension;

public class ColorShapeIndicator extends BaseIndicator {

    private int mFocusColor;
    private int mNormalColor;

    public ColorShapeIndicator(Context context, int focusColor, int normalColor) {
        super(context);
        this.mFocusColor = focusColor;
        this.mNormalColor = normalColor;
    }

    @Override
    public Drawable makeFocusDrawable() {
        // Each call builds a new drawable, so separate calls never return the same object.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(mFocusColor);
        // A 4 dp radius on an 8 dp square rounds the corners fully, so the dot draws as a circle.
        gradientDrawable.setCornerRadius(Dimension.dipToPx(getContext(), 4));
        // The size is the drawable's intrinsic size, so the view showing it can size the dot from
        // it.
        gradientDrawable.setSize(Dimension.dipToPx(getContext(), 8), Dimension.dipToPx(getContext(), 8));
        return gradientDrawable;
    }

    @Override
    public Drawable makeNormalDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Same shape and size as the focus dot; only the fill color differs.
        gradientDrawable.setColor(mNormalColor);
        gradientDrawable.setCornerRadius(Dimension.dipToPx(getContext(), 4));
        gradientDrawable.setSize(Dimension.dipToPx(getContext(), 8), Dimension.dipToPx(getContext(), 8));
        return gradientDrawable;
    }
}
