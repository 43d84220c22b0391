package com.drabenex.util;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBar {

    /**
     * Hides the status bar, so the screen's content takes the whole window.
     */
    public static void setFullScreen(Activity activity) {
        // The mask equals the flag, so the other window flags stay as they are.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
