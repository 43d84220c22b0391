package com.drabenex.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast that can be asked for from any thread: it is shown on the main thread, and a new message
 * replaces the one on screen.
 */
public class CustomToast {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast mToast;

    public static void showToast(final Context context, final String text, final int duration) {
        // Posted even from the main thread, so the toast appears after the current message.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // mToast is only touched on the main thread. The old toast is cancelled so
                // messages don't queue up.
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(context, text, duration);
                mToast.show();
            }
        });
    }
}
