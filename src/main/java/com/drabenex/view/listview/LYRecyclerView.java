package com.drabenex.view.listview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.drabenex.view.pulldown_refresh.PtrFrameLayout;
import com.drabenex.view.pulldown_refresh.PtrHandler;
import com.drabenex.view.recycleview.XRecyclerView;

/**
 * A pull-to-refresh list: a {@link SimpleRecyclerView} (an {@link XRecyclerView} that asks for more
 * at its end, and an empty prompt) inside a {@link PtrFrameLayout}.
 */
public class LYRecyclerView extends PtrFrameLayout {
    private final SimpleRecyclerView simpleRecyclerView;
    private final XRecyclerView recyclerView;
    private String emptyDataPrompt = "";

    public LYRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        simpleRecyclerView = new SimpleRecyclerView(context);
        // The frame's constructor has already added its header, so this is the last child, which
        // the frame moves as its content.
        addView(simpleRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The cast throws unless the list inside is an XRecyclerView.
        recyclerView = (XRecyclerView) simpleRecyclerView.getRecycleView();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Sets the adapter and shows the empty prompt instead of the list whenever the adapter's data
     * changes to nothing.
     */
    public void setAdapterAppointPrompt(final RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        // Each call adds another observer. Only onChanged is overridden, so item-range
        // notifications never switch between prompt and list; a full notifyDataSetChanged is
        // needed for that.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getItemCount() == 0) {
                    // The prompt is read when the change happens, so setting it later still
                    // applies to the next change.
                    simpleRecyclerView.showEmptyView(emptyDataPrompt);
                } else {
                    simpleRecyclerView.showRecycleView();
                }
            }
        });
    }

    /**
     * Sets the adapter without an empty prompt.
     */
    public void setAdapter2(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setEmptyDataPromptString(String prompt) {
        emptyDataPrompt = prompt;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
    }

    public void setOnRefreshListener(PtrHandler ptrHandler) {
        setPtrHandler(ptrHandler);
    }

    /**
     * Ends a pull-to-refresh and a load-more.
     */
    @Override
    public void refreshComplete() {
        // This runs first so the frame is no longer refreshing when reset() walks up the parents;
        // reset() then skips this frame instead of calling back into this method.
        super.refreshComplete();
        recyclerView.reset();
    }

    /**
     * True while the list is scrolled to its top.
     */
    public boolean checkCanDoRefresh() {
        // canScrollVertically(-1) is false only when the list cannot move further up.
        return !recyclerView.canScrollVertically(-1);
    }

    public interface OnLoadMoreListener {
        /**
         * XRecyclerView passes the adapter's item count, its ITEMS_BEFORE_MORE threshold and the
         * last visible position.
         */
        void loadMore(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
    }
}
