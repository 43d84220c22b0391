/*
 * Adds and removes full-size loading and error overlays inside a given ViewGroup, finding each by
 * its view id so repeated calls reuse what is already attached. The loading overlay is added once
 * with its frame animation started and is removed outright on hide; the error overlay is added
 * once with a click listener and afterwards only switched between visible and gone.
 */
package com.drabenex.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabenex.R;

public class RequestResponse {

    public static void showLoading(Context context, ViewGroup group) {
        if (context == null || group == null) {
            return;
        }

        // If a view with the loading id is already under the group, nothing is added and the
        // animation is not restarted.
        View child = group.findViewById(R.id.requestResponse_loading);
        if (child == null) {
            child = View.inflate(context, R.layout.request_response_loading, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            group.addView(child, params);

            ImageView imageView = (ImageView) child.findViewById(R.id.imageView);
            // The cast assumes the layout's image holds an AnimationDrawable, which shows only its
            // first frame until start is called.
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        }
    }

    public static void hideLoading(ViewGroup group) {
        if (group == null) {
            return;
        }

        View child = group.findViewById(R.id.requestResponse_loading);
        if (child != null) {
            group.removeView(child);
        }
    }

    public static void showError(Context context, ViewGroup group, View.OnClickListener listener) {
        if (context == null || group == null) {
            return;
        }

        View child = group.findViewById(R.id.requestResponse_error);
        if (child == null) {
            child = View.inflate(context, R.layout.request_response_error, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            group.addView(child, params);
            // The listener is attached only when the overlay is first inflated; a later call that
            // finds the overlay keeps the first listener and ignores the one passed in.
            child.findViewById(R.id.requestResponse_error).setOnClickListener(listener);
        } else {
            child.setVisibility(View.VISIBLE);
        }
    }

    public static void hideError(ViewGroup group) {
        if (group == null) {
            return;
        }

        View child = group.findViewById(R.id.requestResponse_error);
        if (child != null) {
            // The error view stays attached and is only hidden, which is what lets showError find
            // it and make it visible again.
            child.setVisibility(View.GONE);
        }
    }
}
