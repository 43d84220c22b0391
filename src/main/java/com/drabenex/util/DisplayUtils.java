/*
 * Switches an activity's system bars by setting the system UI flags on its decor view.
 */
package com.drabenex.util;

import android.app.Activity;
import android.view.View;

public class DisplayUtils {

    /**
     * 隐藏虚拟按键，并且全屏
     */
    public static void hideBottomUIMenu(Activity activity) {
        // With IMMERSIVE_STICKY, a swipe shows the bars only briefly, and the hidden state returns
        // on its own.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 显示虚拟按键
     */
    public static void showBottomUIMenu(Activity activity) {
        // VISIBLE replaces all earlier flags, undoing the hide in one call.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
