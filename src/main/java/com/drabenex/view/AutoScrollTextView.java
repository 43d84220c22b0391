package com.drabenex.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line text that scrolls through a list of lines, a new line sliding up from below every few
 * seconds while scrolling is started.
 */
public class AutoScrollTextView extends AppCompatTextView {
    private static final long INTERVAL = 3000;
    private final List<String> lines = new ArrayList<>();
    private int current;
    private boolean scrolling;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 3 lines, the index goes 1, 2, 0, 1.
            current = (current + 1) % lines.size();
            setText(lines.get(current));
            // Slides in from one full view height below to its own place.
            Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            slideIn.setDuration(300);
            startAnimation(slideIn);
            // Reschedules itself until stopScroll removes it.
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Single line, so a long line is not wrapped under the next one.
        setSingleLine();
    }

    /**
     * Copies the lines; scrolling goes on from the first one.
     */
    public void setList(List<String> list) {
        lines.clear();
        // list must not be null; later changes to it are not seen.
        lines.addAll(list);
        current = 0;
    }

    /**
     * Does nothing while already scrolling or with fewer than two lines.
     */
    public void startScroll() {
        if (!scrolling && lines.size() > 1) {
            scrolling = true;
            postDelayed(next, INTERVAL);
        }
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(next);
    }
}
