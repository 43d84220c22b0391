package org.telvevo.bnv.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.view.MenuItem;

/**
 * Bottom navigation whose items pick what a {@link ViewSwapper} shows: the n-th menu item shows the
 * swapper's n-th position.
 */
public class AdaptableBottomNavigationView extends BottomNavigationView {

    public AdaptableBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier item listener. The swapper needs its adapter before the first item is
     * selected.
     */
    public void setupWithViewSwapper(final ViewSwapper viewSwapper) {
        setOnNavigationItemSelectedListener(new OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Items are matched by identity against the menu's order, so the swapper position
                // is the menu index, not the item id.
                for (int i = 0; i < getMenu().size(); i++) {
                    if (getMenu().getItem(i) == item) {
                        viewSwapper.showItemAt(i);
                    }
                }
                // True marks the tapped item as selected.
                return true;
            }
        });
    }

    /**
     * Selects the n-th item, which shows that position in the swapper.
     */
    public void setSelectedPosition(int position) {
        setSelectedItemId(getMenu().getItem(position).getItemId());
    }
}
