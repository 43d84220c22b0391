package com.drabenex.view.pulldown_refresh;

/**
 * Where the pulled content is: the finger's last position, how far the content sits below its
 * resting place, and how far it must be pulled for a refresh.
 */
public class PtrIndicator {
    /**
     * A pull moves the content half as far as the finger, so it feels heavy.
     */
    private static final float RESISTANCE = 2f;
    private float lastY;
    private float offsetY;
    /**
     * Set by the frame through setCurrentPos, not by onMove.
     */
    private int currentPosY;
    private int offsetToRefresh;

    public void onPressDown(float y) {
        lastY = y;
    }

    public void onMove(float y) {
        // A 30px finger move down gives 15.
        offsetY = (y - lastY) / RESISTANCE;
        // The offset is for this move only, not since the press.
        lastY = y;
    }

    /**
     * The content's move for the last finger move.
     */
    public float getOffsetY() {
        return offsetY;
    }

    public int getCurrentPosY() {
        return currentPosY;
    }

    public void setCurrentPos(int currentPosY) {
        this.currentPosY = currentPosY;
    }

    public void setOffsetToRefresh(int offsetToRefresh) {
        this.offsetToRefresh = offsetToRefresh;
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    public boolean isOverOffsetToRefresh() {
        // Reaching exactly the threshold counts.
        return currentPosY >= offsetToRefresh;
    }
}
