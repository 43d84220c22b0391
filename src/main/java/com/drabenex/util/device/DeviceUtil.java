package com.drabenex.util.device;

import android.content.res.Resources;
import android.view.ViewGroup;

public class DeviceUtil {

    public static int getPixelFromDip(float dip) {
        // Uses the system density and rounds; for example, 2 dip at density 1.5 gives 3.
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The layout height scaled by percent, e.g. 200 px at 0.5 gives 100.
     */
    public static int getScaledHeight(ViewGroup.LayoutParams layoutParams, float percent) {
        // Negative sizes scale too: MATCH_PARENT (-1) at 0.5 gives Math.round(-0.5) = 0.
        return Math.round(layoutParams.height * percent);
    }
}
