package com.drabenex.view.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drabenex.util.Dimension;
import com.drabenex.view.viewpager.adapter.LoopPagerAdapter;
import com.drabenex.view.viewpager.hintView.ColorShapeIndicator;

/**
 * Banner carousel: a pager of looping pages that turns to the next page by itself every few
 * seconds, with a dot indicator of the current page at the bottom. Turning starts again after each
 * data change and stops with {@link #pause()}.
 */
public class XViewPager extends RelativeLayout {
    private static final long INTERVAL = 4000;
    private final ViewPager viewPager;
    private final ColorShapeIndicator hintView;
    private LoopPagerAdapter adapter;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            // Inside the run the pager animates to the next page. At the end it jumps, unanimated,
            // to the start position plus next's item: 3 items, position 2999, next 3000 is item 0,
            // so position 1500.
            if (next < adapter.getCount()) {
                viewPager.setCurrentItem(next);
            } else {
                // at the end of the run: the same page again, from the middle
                viewPager.setCurrentItem(adapter.getStartPosition() + adapter.getRealPosition(next), false);
            }
            // Reposts itself until pause() removes it.
            postDelayed(this, INTERVAL);
        }
    };

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hintView = new ColorShapeIndicator(context, Color.WHITE, Color.argb(0x88, 0xff, 0xff, 0xff));
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.addRule(ALIGN_PARENT_BOTTOM);
        hintParams.addRule(CENTER_HORIZONTAL);
        hintParams.bottomMargin = Dimension.dipToPx(context, 8);
        addView(hintView, hintParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions run into the thousands; the indicator shows the item.
                hintView.setCurrent(adapter.getRealPosition(position));
            }
        });
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        // Runs dataSetChanged for the initial data, which sets the first page and starts turning.
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by the adapter after its data changed: shows the first page and restarts turning.
     */
    public void dataSetChanged(int count) {
        // Removes a pending turn so restarts never stack.
        pause();
        hintView.initView(count);
        if (count > 0) {
            viewPager.setCurrentItem(adapter.getStartPosition(), false);
            hintView.setCurrent(0);
        }
        // With one page the adapter does not loop, so there is nothing to turn to.
        if (count > 1) {
            postDelayed(turn, INTERVAL);
        }
    }

    public void pause() {
        removeCallbacks(turn);
    }
}
