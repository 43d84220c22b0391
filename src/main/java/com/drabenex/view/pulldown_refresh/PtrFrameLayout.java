/*
 * Tracks a pull with a PtrIndicator and shows it through moveTo, which translates the content and
 * the header together and picks the header text. dispatchTouchEvent passes events on to the
 * children, but while a pull is under way it consumes the moves and turns the release into a
 * cancel for them. The refreshing flag is set on a release far enough down and cleared only by
 * refreshComplete. While it is set, the content is held at the header's height and pull handling
 * stops.
 */
package com.drabenex.view.pulldown_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabenex.util.Dimension;

/**
 * Pull-to-refresh frame around one content view. When the handler says the content can refresh
 * (e.g. it is scrolled to its top), pulling down moves the content and shows a header above it;
 * letting go past the header's height starts a refresh, which lasts until {@link #refreshComplete()}.
 */
public class PtrFrameLayout extends FrameLayout {
    private final PtrIndicator ptrIndicator = new PtrIndicator();
    private final TextView header;
    private PtrHandler ptrHandler;
    private boolean refreshing;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // The 50dp header height is also the pull distance that triggers a refresh.
        int headerHeight = Dimension.dipToPx(context, 50);
        ptrIndicator.setOffsetToRefresh(headerHeight);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // At position 0 the header is translated up by its full height and is invisible.
        moveTo(0);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    private View getContent() {
        // The header is the first child, so the content is the last child added after it; with
        // only the header present there is no content.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContent();
        // Without a handler or content, or during a refresh, events pass straight through.
        if (ptrHandler == null || content == null || refreshing) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ptrIndicator.onPressDown(ev.getY());
                // The content still gets the down, so its taps and scrolls can start, and
                // returning true keeps the following moves coming here.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                ptrIndicator.onMove(ev.getY());
                float offset = ptrIndicator.getOffsetY();
                boolean pulled = ptrIndicator.getCurrentPosY() > 0;
                // Once pulled, every move follows the finger, including back up. Starting a pull
                // needs a downward move and the handler's consent.
                if (pulled || (offset > 0 && ptrHandler.checkCanDoRefresh(this, content, header))) {
                    // The position never goes below 0, and a 40px downward finger move adds 20px.
                    moveTo(Math.max(0, Math.round(ptrIndicator.getCurrentPosY() + offset)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (ptrIndicator.getCurrentPosY() > 0) {
                    if (ptrIndicator.isOverOffsetToRefresh()) {
                        refreshing = true;
                        // Holds the content at exactly the header height while refreshing.
                        moveTo(ptrIndicator.getOffsetToRefresh());
                        ptrHandler.onRefreshBegin(this);
                    } else {
                        moveTo(0);
                    }
                    // the content's own touch handling ends without a click
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void refreshComplete() {
        refreshing = false;
        moveTo(0);
    }

    private void moveTo(int posY) {
        ptrIndicator.setCurrentPos(posY);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(posY);
        }
        // The header's bottom edge follows the content's top: at position 75 with a 150px header,
        // the header sits at -75.
        header.setTranslationY(posY - ptrIndicator.getOffsetToRefresh());
        header.setVisibility(posY > 0 ? VISIBLE : INVISIBLE);
        // The text shows one of three states: refreshing, pulled past the refresh distance, or
        // short of it.
        header.setText(refreshing ? "正在刷新..." : ptrIndicator.isOverOffsetToRefresh() ? "释放立即刷新" : "下拉刷新");
    }
}
