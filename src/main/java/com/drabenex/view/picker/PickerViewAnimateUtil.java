/*
 * Maps a gravity to a slide animation resource id, choosing the in or out resource by flag. Only
 * Gravity.BOTTOM is mapped; any other gravity yields -1, which is not a resource id.
 */
package com.drabenex.view.picker;

import android.view.Gravity;

import com.drabenex.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    /**
     * 根据gravity返回进出场动画资源，不支持的gravity返回INVALID
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.pickerview_slide_in_bottom : R.anim.pickerview_slide_out_bottom;
            default:
                return INVALID;
        }
    }

}
