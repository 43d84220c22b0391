/*
 * Keeps the wheel's position as one pixel count, totalScrollY. Drags change it directly, and a
 * release snaps it to a multiple of the item height through a Scroller; computeScroll copies the
 * Scroller's position back on each frame. onDraw works out from that count which items sit where.
 * getCurrentItem rounds it to an index, wrapping for cyclic wheels and clamping otherwise. The
 * height is always five item heights, and each item height is text size times line spacing, which
 * is why text size and spacing changes request a new layout.
 */
package com.drabenex.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

/**
 * A scrolling wheel of text items: five rows show, the middle one between two divider lines is the
 * current item. Dragging moves the items, a fling keeps them turning, and the wheel always comes
 * to rest on an item.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    public enum DividerType {
        FILL, WRAP
    }

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private WheelAdapter adapter;
    private DividerType dividerType = DividerType.FILL;
    /**
     * An item is the text size times this: 18sp at scaled density 3 is 54px, and 54 times 1.6
     * rounds to 86px.
     */
    private float lineSpacingMultiplier = 1.6F;
    private String label;
    private int textXOffset;
    private boolean cyclic;
    private float lastY;
    /**
     * How far the wheel has turned, in pixels: item i is in the middle at i times the item height.
     */
    private int totalScrollY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        setTextSize(18);
        setTextColorOut(0xFFA8A8A8);
        setTextColorCenter(0xFF2A2A2A);
        setDividerColor(0xFFD5D5D5);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A new adapter starts at its first item.
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    /**
     * @param size in sp
     */
    public void setTextSize(float size) {
        // scaledDensity includes the user's font scale, so 18sp at a scaled density of 2 is 36px.
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        paintOuterText.setTextSize(px);
        paintCenterText.setTextSize(px);
        requestLayout();
    }

    public void setTextColorOut(int color) {
        paintOuterText.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        paintCenterText.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        paintIndicator.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
    }

    /**
     * Text drawn after the current item, such as a unit.
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    /**
     * A cyclic wheel goes on from the last item to the first.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTypeface(Typeface font) {
        paintOuterText.setTypeface(font);
        paintCenterText.setTypeface(font);
        invalidate();
    }

    private int itemCount() {
        // No adapter counts as an empty wheel, which onDraw and getCurrentItem treat as nothing to
        // show.
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        return Math.round(paintCenterText.getTextSize() * lineSpacingMultiplier);
    }

    public int getCurrentItem() {
        int count = itemCount();
        if (count == 0) {
            return 0;
        }
        // while settling, the item it comes to rest on
        int scrollY = scroller.isFinished() ? totalScrollY : scroller.getFinalY();
        // Rounds to the nearest item: with 86px items, 130px is 1.51, which gives item 2.
        int index = Math.round((float) scrollY / itemHeight());
        // The double modulo keeps wrapped indexes non-negative, so -1 with 5 items gives 4. A
        // wheel that is not cyclic clamps to 0 through count - 1.
        return cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    public void setCurrentItem(int currentItem) {
        // Stops any running fling or settle, which would otherwise overwrite the new position on
        // the next frame.
        scroller.forceFinished(true);
        totalScrollY = currentItem * itemHeight();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec, and the height fits exactly five rows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight() * VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        // WRAP lines span only the middle half of the width.
        float lineStart = dividerType == DividerType.FILL ? 0 : getWidth() / 4f;
        canvas.drawLine(lineStart, top, getWidth() - lineStart, top, paintIndicator);
        canvas.drawLine(lineStart, bottom, getWidth() - lineStart, bottom, paintIndicator);
        // Starts one row above the top visible row and draws eight rows, so rows partly shown at
        // both edges appear while turning. At a scroll of 172 with 86px items, first is 2 - 2 - 1
        // = -1.
        int first = (int) Math.floor((float) totalScrollY / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int index = first; index <= first + VISIBLE_ITEMS + 2; index++) {
            // Rows outside the list are skipped on a wheel that is not cyclic; on a cyclic wheel
            // they wrap around.
            int item = cyclic ? ((index % count) + count) % count : index;
            if (item < 0 || item >= count) {
                continue;
            }
            // Row index sits index item heights below the center, shifted up by the scroll, so at
            // a scroll of 172 item 2 is exactly centered.
            float y = centerY + index * itemHeight - totalScrollY;
            // Only the row within half an item of the center gets the center paint and the label.
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            Paint paint = center ? paintCenterText : paintOuterText;
            String text = String.valueOf(adapter.getItem(item));
            if (center && label != null) {
                text += label;
            }
            // Subtracting half of ascent plus descent centers the glyphs vertically on y.
            canvas.drawText(text, getWidth() / 2f + textXOffset, y - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One tracker serves each gesture; it is obtained here and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up scrolls forward, so 20px up adds 20 to the scroll.
                scrollTo(totalScrollY + Math.round(lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Negated so that an upward fling, which has a negative y velocity, turns the
                // wheel forward.
                int velocity = Math.round(-velocityTracker.getYVelocity());
                velocityTracker.recycle();
                velocityTracker = null;
                // A quarter of the velocity in px/s carries on. At 172 with 800px/s upward the
                // target is 372, and 372/86 rounds to 4, so the wheel settles at 344.
                int target = totalScrollY + velocity / 4;
                settle(Math.round((float) target / itemHeight()) * itemHeight());
                break;
        }
        // Claims every event, so the rest of the gesture is delivered here.
        return true;
    }

    private void scrollTo(int scrollY) {
        int max = (itemCount() - 1) * itemHeight();
        // Only a wheel that is not cyclic stops at its first and last item.
        totalScrollY = cyclic ? scrollY : Math.max(0, Math.min(max, scrollY));
        invalidate();
    }

    private void settle(int targetY) {
        if (!cyclic) {
            targetY = Math.max(0, Math.min((itemCount() - 1) * itemHeight(), targetY));
        }
        // Settles over 300ms, and computeScroll moves totalScrollY along the way.
        scroller.startScroll(0, totalScrollY, 0, targetY - totalScrollY, 300);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame copies its position and asks for another frame. Once
        // it has finished, totalScrollY stays at the target.
        if (scroller.computeScrollOffset()) {
            totalScrollY = scroller.getCurrY();
            postInvalidateOnAnimation();
        }
    }
}
