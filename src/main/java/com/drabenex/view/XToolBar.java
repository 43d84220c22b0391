/*
 * Builds a toolbar whose child views come from XML attributes: the constructor walks the XToolBar
 * attributes that are set and, for each one, adds an image, styled text or icon-font text at left,
 * center or right gravity, giving each view a fixed id. Those ids tie the rest together:
 * setCenterText and setLeftText look the views up by id, and onClick routes clicks by id to the
 * left or right listener. A left click with no left listener becomes a back-key press on the
 * hosting BaseActivity, so the left slot acts as a back button by default, while right clicks with
 * no listener do nothing.
 */
package com.drabenex.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.base.BaseActivity;

/**
 * 功能： 自定义ToolBar 通过IconFont来设置
 */

public class XToolBar extends Toolbar implements View.OnClickListener {

    /**
     * Null until set; while null, left clicks fall back to a synthesized back key (see onClick).
     */
    private OnLeftTitleClickListener onLeftTitleClickListener;
    /**
     * Null until set; right clicks are ignored while it is null.
     */
    private OnRightTitleClickListener onRightTitleClickListener;
    /**
     * Glyph size read in ICONFONT_UNIT, so 25 here means 25dp.
     */
    private final int ICONFONT_SIZE = 25;
    private final int ICONFONT_UNIT = TypedValue.COMPLEX_UNIT_DIP;


    public XToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XToolBar);
        Resources resources = context.getResources();
        // Every child gets this fixed height; childPadding is used as horizontal padding only.
        final int childHeight = resources.getDimensionPixelSize(R.dimen.dp_50);
        final int childPadding = resources.getDimensionPixelSize(R.dimen.dp_12);
        int index;
        // getIndexCount and getIndex walk only the attributes actually present in the XML, so an
        // attribute that is not set adds no view, and lookups of its id later find nothing.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            // A fresh LayoutParams per attribute is needed because each add method writes its
            // gravity into it; one shared instance would leave every child with the gravity of the
            // last view added.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, childHeight);
            index = typedArray.getIndex(i);
            // 索引为XToolBar样式属性的下标
            switch (index) {
                case R.styleable.XToolBar_leftImg:
                    // If leftImg has no resolvable resource, R.mipmap.logo is used; the center and
                    // right images use the same default.
                    addImg(context, Gravity.LEFT, typedArray.getResourceId(index, R.mipmap.logo), childPadding, layoutParams, R.id.toolBar_leftImg);
                    break;
                case R.styleable.XToolBar_leftText:
                    // Left text gets zero padding, unlike the center and right text, which get
                    // childPadding on both sides.
                    addText(context, Gravity.LEFT, typedArray.getString(index), 0, layoutParams, R.style.s14_c0084a4, R.id.toolBar_leftText);
                    break;
                case R.styleable.XToolBar_leftIconFont:
                    addIconFont(context, Gravity.LEFT, typedArray.getString(index), childPadding, layoutParams, R.id.toolBar_leftIconFontImg);
                    break;
                case R.styleable.XToolBar_centerText:
                    addText(context, Gravity.CENTER, typedArray.getString(index), childPadding, layoutParams, R.style.s18_c333333, R.id.toolBar_centerText);
                    break;
                case R.styleable.XToolBar_centerImg:
                    addImg(context, Gravity.CENTER, typedArray.getResourceId(index, R.mipmap.logo), childPadding, layoutParams, R.id.toolBar_centerImg);
                    break;
                case R.styleable.XToolBar_rightText:
                    addText(context, Gravity.RIGHT, typedArray.getString(index), childPadding, layoutParams, R.style.s14_c0084a4, R.id.toolBar_rightText);
                    break;
                case R.styleable.XToolBar_rightImg:
                    addImg(context, Gravity.RIGHT, typedArray.getResourceId(index, R.mipmap.logo), childPadding, layoutParams, R.id.toolBar_rightImg);
                    break;
                case R.styleable.XToolBar_rightIconFont:
                    addIconFont(context, Gravity.RIGHT, typedArray.getString(index), childPadding, layoutParams, R.id.toolBar_rightIconFontImg);
                    break;
            }
        }
        // Must come after the loop, since a recycled TypedArray can no longer be read.
        typedArray.recycle();
    }

    private void addText(Context context, int gravity, String text, int childPadding, LayoutParams layoutParams, int resIdOfStyle, int id) {
        TextView textView = new TextView(context);
        layoutParams.gravity = gravity;
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(childPadding, 0, childPadding, 0);
        textView.setText(text);
        textView.setTextAppearance(context, resIdOfStyle);
        textView.setId(id);
        textView.setOnClickListener(this);
        addView(textView);
    }

    private void addImg(Context context, int gravity, int resId, int childPadding, LayoutParams layoutParams, int id) {
        ImageView imageView = new ImageView(context);
        layoutParams.gravity = gravity;
        imageView.setLayoutParams(layoutParams);
        // Images are padded on the left only, so a right-gravity image has no padding on its right
        // side.
        imageView.setPadding(childPadding, 0, 0, 0);
        imageView.setImageResource(resId);
        imageView.setId(id);
        imageView.setOnClickListener(this);
        addView(imageView);
    }

    private void addIconFont(Context context, int gravity, String text, int childPadding, LayoutParams layoutParams, int id) {
        IconFontTextView iftv = new IconFontTextView(context);
        layoutParams.gravity = gravity;
        iftv.setLayoutParams(layoutParams);
        iftv.setGravity(Gravity.CENTER_VERTICAL);
        iftv.setPadding(childPadding, 0, childPadding, 0);
        iftv.setText(text);
        // Size and color are fixed in code here, whereas addText takes its look from a text
        // appearance style.
        iftv.setTextSize(ICONFONT_UNIT, ICONFONT_SIZE);
        iftv.setTextColor(getResources().getColor(R.color.c333333));
        iftv.setId(id);
        iftv.setOnClickListener(this);
        addView(iftv);
    }

    public void setCenterText(String centerText) {
        // Uses the id the constructor assigned; if centerText was not set in XML no such view
        // exists and the call does nothing.
        TextView centerTextView = (TextView) findViewById(R.id.toolBar_centerText);
        if (centerTextView != null) {
            centerTextView.setText(centerText);
        }
    }

    public void setLeftText(String leftText) {
        // Same lookup as setCenterText; a no-op unless leftText was set in XML.
        TextView leftTextView = (TextView) findViewById(R.id.toolBar_leftText);
        if (leftTextView != null) {
            leftTextView.setText(leftText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolBar_leftImg:
            case R.id.toolBar_leftIconFontImg:
            case R.id.toolBar_leftText:
                if (onLeftTitleClickListener != null) {
                    onLeftTitleClickListener.onLeftClick();
                } else {
                    // With no left listener, a KEYCODE_BACK down event is passed to the activity's
                    // onKeyDown, so the activity's own back handling decides the outcome; in any
                    // other context the click does nothing.
                    if (getContext() instanceof BaseActivity) {
                        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                        BaseActivity baseActivity = (BaseActivity) getContext();
                        baseActivity.onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
                    }
                }
                break;
            case R.id.toolBar_rightText:
            case R.id.toolBar_rightImg:
            case R.id.toolBar_rightIconFontImg:
                if (onRightTitleClickListener != null) {
                    onRightTitleClickListener.onRightClick();
                }
                break;
        }
    }

    public void setOnLeftTitleClickListener(OnLeftTitleClickListener onLeftClickListener) {
        this.onLeftTitleClickListener = onLeftClickListener;
    }

    public void setOnRightTitleClickListener(OnRightTitleClickListener onRightClickListener) {
        this.onRightTitleClickListener = onRightClickListener;
    }

    public interface OnLeftTitleClickListener {
        void onLeftClick();
    }

    public interface OnRightTitleClickListener {
        void onRightClick();
    }
}
