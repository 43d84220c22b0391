/*
 * Checks MainActivity's three bottom tabs. Each tab shows its own fragment, made on the first
 * visit and then only hidden and shown again, so the same instance and its typed text come back. A
 * start index from the intent picks the first tab, and tabs not yet visited have no fragment.
 */
package com.drabenex.module;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.drabenex.R;
import com.drabenex.StandInTest;
import com.drabenex.module.home.HomeFragment;
import com.drabenex.module.me.MeFragment;
import com.drabenex.module.order.OrderFragment;
import com.drabenex.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandInTest {

    /**
     * The one fragment shown.
     */
    private static Fragment shown(MainActivity activity) {
        // Fails if more than one fragment is visible; returns null when none is.
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void theTabsShowHomeOrdersAndMeAndKeepTheirState() {
        loginAs("郑一", "13800000010", "pass10");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = shown(activity);
        assertEquals(HomeFragment.class, home.getClass());

        click(activity.findViewById(R.id.tab_order));
        Fragment orders = shown(activity);
        assertEquals(OrderFragment.class, orders.getClass());
        ((EditText) activity.findViewById(R.id.et_search)).setText("郑");

        click(activity.findViewById(R.id.tab_me));
        assertEquals(MeFragment.class, shown(activity).getClass());

        click(activity.findViewById(R.id.tab_order));
        // Same instance, not a new one, proves switching tabs hides fragments rather than
        // replacing them.
        assertSame(orders, shown(activity));
        assertEquals("郑", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        click(activity.findViewById(R.id.tab_home));
        assertSame(home, shown(activity));
        // Three visits in total over three tabs, and no fragment was made twice.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void homeIndxPicksTheTabShownFirst() {
        loginAs("郑二", "13800000011", "pass11");
        // Index 2 is the third tab, the one showing MeFragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(Constants.HOME_INDX, 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Only the tab shown has been made; home and orders were never visited.
        assertEquals(1, fragments.size());
        assertEquals(MeFragment.class, shown(activity).getClass());
    }
}
