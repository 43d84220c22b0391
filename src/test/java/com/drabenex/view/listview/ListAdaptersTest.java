/*
 * Tests the list adapters directly, without a RecyclerView: binding, insert and remove around
 * headers, setting a null list, and the holder's view helpers. Changes records each notification
 * an adapter sends, so a test can compare the exact sequence. row() wraps a given child with the
 * id R.id.name in a FrameLayout, where a holder helper can find it.
 */
package com.drabenex.view.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drabenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what the adapter tells its RecyclerView. */
    private static class Changes extends RecyclerView.AdapterDataObserver {
        /**
         * Events in arrival order, each with its start position but not its count, for example
         * "inserted 1".
         */
        final List<String> seen = new ArrayList<>();

        Changes(RecyclerView.Adapter<?> adapter) {
            // Registering in the constructor means only notifications sent after construction are
            // recorded.
            adapter.registerAdapterDataObserver(this);
        }

        @Override
        public void onChanged() {
            seen.add("changed");
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            seen.add("inserted " + positionStart);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            seen.add("removed " + positionStart);
        }
    }

    private static List<String> items(String... values) {
        // The values are copied into an ArrayList because Arrays.asList is fixed-size and the
        // adapters add to and remove from the list.
        return new ArrayList<>(Arrays.asList(values));
    }

    /** A row holding one child view with id R.id.name, sized width x height. */
    private RecyclerViewHolder row(View child, int width, int height) {
        FrameLayout row = new FrameLayout(context);
        child.setId(R.id.name);
        row.addView(child, new FrameLayout.LayoutParams(width, height));
        return new RecyclerViewHolder(context, row);
    }

    @Test
    public void rowsAreBoundWithoutAnOverallHeader() {
        final List<String> bound = new ArrayList<>();
        BaseRecyclerViewAdapter<String> adapter = new BaseRecyclerViewAdapter<String>(context, items("a", "b"), R.layout.order_item_layout) {
            @Override
            public void onBindItemViewHolder(RecyclerViewHolder holder, int position) {
                bound.add(getItem(position));
            }
        };
        // Position 1 binds "b", because with no overall header the adapter position is the list
        // index.
        adapter.onBindViewHolder(row(new View(context), 10, 10), 1);
        assertEquals(Arrays.asList("b"), bound);
    }

    @Test
    public void headFootInsertAndRemoveTakeAdapterPositionsUnderAHeader() {
        List<String> list = items("a", "b");
        BaseRecyclerViewWithHeadFootAdapter<String> adapter = new BaseRecyclerViewWithHeadFootAdapter<>(context, list, R.layout.order_item_layout);
        adapter.setListHeader(R.layout.order_detail_layout, null);
        // Adapter position 1 is the first row under the header, so "x" lands at list index 0. Then
        // adapter position 3 (header, x, a, b) is the last item, "b".
        adapter.insert(list, "x", 1);
        assertEquals(Arrays.asList("x", "a", "b"), list);
        adapter.remove(list, 3);
        assertEquals(Arrays.asList("x", "a"), list);
    }

    @Test
    public void headInsertAndRemoveTakeAdapterPositionsUnderAHeader() {
        List<String> list = items("a", "b");
        BaseRecyclerViewWithHeadAdapter<String> adapter = new BaseRecyclerViewWithHeadAdapter<>(context, list, R.layout.order_item_layout);
        adapter.setListHeader(R.layout.order_detail_layout, null);
        // The same positions apply here: with the header at 0, inserting at 1 and removing at 3
        // touch list indices 0 and 2.
        adapter.insert(list, "x", 1);
        assertEquals(Arrays.asList("x", "a", "b"), list);
        adapter.remove(list, 3);
        assertEquals(Arrays.asList("x", "a"), list);
    }

    @Test
    public void insertAndRemoveAnimateTheRowBelowAnOverallHeader() {
        List<String> list = items("a", "b");
        BaseRecyclerViewAdapter<String> adapter = new BaseRecyclerViewAdapter<String>(context, list, R.layout.order_item_layout) {
        };
        adapter.setOverallHeaderViewId(R.layout.order_detail_layout);
        Changes changes = new Changes(adapter);
        // Here insert and remove take list indices and notify one position lower. Inserting at 0
        // reports position 1, and removing index 2 (the "b" pushed down by the insert) reports
        // position 3.
        adapter.insert(list, "x", 0);
        adapter.remove(list, 2);
        assertEquals(Arrays.asList("x", "a"), list);
        assertEquals(Arrays.asList("inserted 1", "removed 3"), changes.seen);
    }

    @Test
    public void settingNullEmptiesTheListAndTellsTheView() {
        BaseRecyclerViewAdapter<String> plain = new BaseRecyclerViewAdapter<String>(context, items("a"), R.layout.order_item_layout) {
        };
        BaseRecyclerViewWithHeadAdapter<String> head = new BaseRecyclerViewWithHeadAdapter<>(context, items("a"), R.layout.order_item_layout);
        BaseRecyclerViewWithHeadFootAdapter<String> headFoot = new BaseRecyclerViewWithHeadFootAdapter<>(context, items("a"), R.layout.order_item_layout);
        Changes changes = new Changes(plain);
        // One recorder listens to all three adapters, so the three expected "changed" events come
        // one from each.
        head.registerAdapterDataObserver(changes);
        headFoot.registerAdapterDataObserver(changes);
        plain.set(null);
        head.set(null);
        headFoot.set(null);
        assertEquals(0, plain.getItemCount() + head.getItemCount() + headFoot.getItemCount());
        assertEquals(Arrays.asList("changed", "changed", "changed"), changes.seen);
    }

    @Test
    public void scaledWidthScalesTheWidth() {
        View child = new View(context);
        row(child, 200, 50).setScaledWidth(R.id.name, 0.5f);
        // Half of the 200-pixel width gives 100.
        assertEquals(100, child.getLayoutParams().width);
    }

    @Test
    public void imageWithAPlaceholderKeepsTheViewSize() {
        ImageView image = new ImageView(context);
        // An empty URL with a placeholder must show the placeholder drawable and leave the 100 by
        // 80 layout size untouched.
        row(image, 100, 80).displayImage(R.id.name, "", R.drawable.logo);
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        assertEquals(Arrays.asList(100, 80), Arrays.asList(lp.width, lp.height));
        assertNotNull(image.getDrawable());
    }

    @Test
    public void colorFilterTintsOnlyItsOwnRow() {
        ImageView tinted = new ImageView(context);
        ImageView other = new ImageView(context);
        tinted.setImageResource(R.drawable.logo);
        other.setImageResource(R.drawable.logo);
        // Both images load the same resource, and the other one must stay unfiltered, so tinting
        // one row must not reach another drawable made from that resource.
        row(tinted, 10, 10).setColorFilter(R.id.name, Color.RED, PorterDuff.Mode.SRC_IN);
        assertNotNull(tinted.getDrawable().getColorFilter());
        assertNull(other.getDrawable().getColorFilter());
    }
}
