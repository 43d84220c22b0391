package org.telvevo.bnv.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.telvevo.bnv.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of its adapter's fragments at a time. A fragment is made the first time its position
 * is shown and then kept, hidden while another one shows, so it keeps its state.
 */
public class ViewSwapper extends FrameLayout {
    /**
     * One entry for each position shown so far. Its fragment stays added to the manager afterwards
     * and is only hidden.
     */
    private final List<ItemInfo> items = new ArrayList<>();
    private ViewSwapperAdapter adapter;

    public ViewSwapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ViewSwapperAdapter adapter) {
        this.adapter = adapter;
    }

    public void showItemAt(int position) {
        // Needs setAdapter first, because adapter is null until then.
        FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
        ItemInfo item = find(position);
        if (item == null) {
            item = new ItemInfo();
            item.position = position;
            // a fragment the manager kept across a restart is taken back under its tag
            String tag = "viewSwapper:" + getId() + ":" + position;
            Fragment fragment = adapter.fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = adapter.getItem(position);
                // The fragment goes into this view as its container, so the view needs an id. The
                // same id also keeps the tags of two swappers apart.
                transaction.add(getId(), fragment, tag);
            }
            item.object = fragment;
            items.add(item);
        }
        // Every other fragment made so far is hidden, so exactly one shows. Hiding keeps each
        // fragment's view and state.
        for (ItemInfo other : items) {
            if (other != item) {
                transaction.hide((Fragment) other.object);
            }
        }
        transaction.show((Fragment) item.object);
        // commitNow applies the change before returning, so the new fragment shows by the time
        // this method ends.
        transaction.commitNow();
    }

    /**
     * Linear search; there are at most as many entries as positions shown.
     */
    private ItemInfo find(int position) {
        for (ItemInfo item : items) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    /**
     * The fragments of a ViewSwapper, made on demand.
     */
    public abstract static class ViewSwapperAdapter {
        private final FragmentManager fragmentManager;

        public ViewSwapperAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        /**
         * Called at most once per position for a swapper, and not when the manager already holds a
         * fragment under that position's tag.
         */
        public abstract Fragment getItem(int position);
    }
}
