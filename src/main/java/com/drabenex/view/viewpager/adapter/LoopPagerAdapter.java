package com.drabenex.view.viewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.view.viewpager.XViewPager;

/**
 * Pages that go round: with two or more items the pager gets a long run of positions, LOOPS times
 * the items, and position p shows item p modulo the item count, so paging on past the last item
 * shows the first.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    /**
     * 1000 times the items leaves room to page either way for a long time before the end of the
     * run.
     */
    private static final int LOOPS = 1000;
    private final XViewPager viewPager;

    public LoopPagerAdapter(XViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public abstract View getView(ViewGroup container, int position);

    protected abstract int getItemCount();

    @Override
    public int getCount() {
        // With one item or none there is no loop.
        return getItemCount() > 1 ? getItemCount() * LOOPS : getItemCount();
    }

    /**
     * The item that pager position shows.
     */
    public int getRealPosition(int position) {
        // Needs at least one item; with none this divides by zero. 3 items: position 1501 is item
        // 1.
        return position % getItemCount();
    }

    /**
     * A position near the middle of the run that shows the first item, so both directions have room.
     */
    public int getStartPosition() {
        int middle = getCount() / 2;
        // 3 items: count 3000, middle 1500, already a multiple of 3, so 1500. One item: 0.
        return middle - middle % getItemCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, getRealPosition(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are built again after a data change.
     */
    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt after a change, since any position may now show another item.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        // The pager learns the new count first, so setCurrentItem in dataSetChanged uses it.
        super.notifyDataSetChanged();
        viewPager.dataSetChanged(getItemCount());
    }
}
