package com.drabenex.view.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.drabenex.view.listview.LYRecyclerView;
import com.drabenex.view.pulldown_refresh.PtrFrameLayout;

/**
 * RecyclerView that asks for more items once the user scrolls down to its last item; it asks once
 * and waits for {@link #reset()} before asking again.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * More is asked for when this many items or fewer are left below the last visible one.
     */
    private static final int ITEMS_BEFORE_MORE = 1;
    private LYRecyclerView.OnLoadMoreListener onLoadMoreListener;
    private boolean loadingMore;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(LYRecyclerView.OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only downward scrolls ask, and only with a LinearLayoutManager or a subclass such as
        // GridLayoutManager; other layout managers never ask.
        if (onLoadMoreListener == null || loadingMore || dy <= 0 || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int total = getAdapter().getItemCount();
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // 20 items with last visible 19 leaves 1 and asks; last visible 18 leaves 2 and does not.
        if (total - lastVisible <= ITEMS_BEFORE_MORE) {
            // Set before the listener runs so scroll events meanwhile do not ask again.
            loadingMore = true;
            onLoadMoreListener.loadMore(total, ITEMS_BEFORE_MORE, lastVisible);
        }
    }

    /**
     * Ends the current load-more and a pull-to-refresh around the list, after their answer or
     * their failure.
     */
    public void reset() {
        loadingMore = false;
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            // Only refreshing frames are ended, which keeps LYRecyclerView.refreshComplete(),
            // calling back here, from looping.
            if (parent instanceof PtrFrameLayout && ((PtrFrameLayout) parent).isRefreshing()) {
                ((PtrFrameLayout) parent).refreshComplete();
            }
        }
    }
}
