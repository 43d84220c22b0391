package com.drabenex.base;

import android.os.ResultReceiver;

/**
 * Receiver handed to InputMethodManager.hideSoftInputFromWindow; results arrive on the calling thread.
 */
public class IMMResult extends ResultReceiver {

    public IMMResult() {
        // No Handler is given, so results are not posted to any looper.
        super(null);
    }
}
