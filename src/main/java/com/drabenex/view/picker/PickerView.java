/*
 * Builds a picker from a Builder's layout, title and listener, and shows it by adding a dimmed
 * full-size frame to the activity's content view, with the picker pinned to the frame's bottom.
 * The constructor wires the frame and both buttons to one click handler and fills the wheels
 * through WheelOptions for the chosen type. show and dismiss treat "the frame has a parent" as the
 * showing state. dismiss removes the frame only after the slide-out animation's duration. The
 * Builder's context must be an Activity.
 */
package com.drabenex.view.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabenex.R;

import java.util.ArrayList;

/**
 * Options picker that slides up from the bottom of the activity over a dimmed screen: a title,
 * cancel and confirm, and the wheels of its layout. Confirm hands the current items to the listener.
 */
public class PickerView implements View.OnClickListener {
    /**
     * A one-wheel list picker, such as the periods.
     */
    public static final int TYPE_OUTPATIENT = 2;

    private final ViewGroup decorView;
    private final FrameLayout rootView;
    private final ViewGroup contentContainer;
    private final WheelOptions<String> wheelOptions;
    private final OnOptionsSelectListener listener;

    private PickerView(Builder builder, int type, ArrayList<String> items) {
        Context context = builder.context;
        listener = builder.listener;
        // The context is cast to Activity here, so any other kind of context fails with a
        // ClassCastException.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        // Black at 0x60 alpha gives the dim overlay, and a tap on the overlay reaches onClick,
        // which dismisses.
        rootView.setBackgroundColor(Color.argb(0x60, 0, 0, 0));
        rootView.setOnClickListener(this);
        // rootView is passed only so the layout's params are read; the picker is attached below
        // with bottom gravity.
        contentContainer = (ViewGroup) LayoutInflater.from(context).inflate(builder.layoutRes, rootView, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        rootView.addView(contentContainer, params);
        // taps on the picker itself do not reach the dimmed background
        contentContainer.setClickable(true);

        TextView title = (TextView) contentContainer.findViewById(R.id.tvTitle);
        title.setText(builder.titleText);
        // Zero means no colour was set, so the layout's own title colour stays.
        if (builder.titleColor != 0) {
            title.setTextColor(builder.titleColor);
        }
        contentContainer.findViewById(R.id.btnSubmit).setOnClickListener(this);
        contentContainer.findViewById(R.id.btnCancel).setOnClickListener(this);

        // The layout must contain an optionspicker group for the wheels.
        wheelOptions = new WheelOptions<>((ViewGroup) contentContainer.findViewById(R.id.optionspicker));
        try {
            // Any other type value leaves the wheels unfilled.
            if (type == TYPE_OUTPATIENT) {
                wheelOptions.initOutpatientPicker(items);
            }
        } catch (Exception e) {
            // Any failure while filling the wheels, such as a layout without the expected views,
            // surfaces as an IllegalStateException that names the type.
            throw new IllegalStateException("picker layout does not fit type " + type, e);
        }
    }

    public boolean isShowing() {
        // The frame stays attached until dismiss's delayed removal has run.
        return rootView.getParent() != null;
    }

    public void show() {
        // A second show while the frame is attached is ignored, so the frame is never added twice.
        if (isShowing()) {
            return;
        }
        decorView.addView(rootView);
        contentContainer.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(),
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    /**
     * Slides the picker out; it leaves the screen when the animation has run.
     */
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        Animation out = AnimationUtils.loadAnimation(rootView.getContext(),
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
        contentContainer.startAnimation(out);
        // Removal is posted on the decor view after the animation's duration, so the slide-out is
        // seen before the frame goes.
        decorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootView);
            }
        }, out.getDuration());
    }

    @Override
    public void onClick(View v) {
        // Only submit reports the current items. Cancel and taps on the overlay just dismiss.
        if (v.getId() == R.id.btnSubmit) {
            try {
                listener.onOptionsSelect(wheelOptions.getCurrentItems(null));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(String item);
    }

    /**
     * The context, layout resource and listener are required. The title text defaults to empty,
     * and the title colour defaults to 0, which leaves the layout's colour in place.
     */
    public static class Builder {
        private final Context context;
        private final int layoutRes;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int titleColor;

        public Builder(Context context, int layoutRes, OnOptionsSelectListener listener) {
            this.context = context;
            this.layoutRes = layoutRes;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        /**
         * @param type  TYPE_OUTPATIENT
         * @param items the wheel's items
         */
        public PickerView build(int type, ArrayList<String> items) {
            return new PickerView(this, type, items);
        }
    }
}
