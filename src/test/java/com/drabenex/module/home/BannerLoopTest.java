/*
 * Checks the home banner carousel without any server. It builds an XViewPager with a
 * HomeBannerAdapter over a list that is filled after the adapter exists. Positions must wrap
 * modulo the banner count, and a click must start an activity whose "h5_url" extra is the banner's
 * href. The pager must advance one page on a timer until pause() is called. Robolectric's paused
 * main looper drives the timing, so auto-scroll moves only while the test idles the looper.
 */
package com.drabenex.module.home;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.drabenex.bean.HomeBannersBean;
import com.drabenex.view.viewpager.XViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerLoopTest {

    @Test
    public void positionsWrapAndTheCarouselTurnsUntilPaused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XViewPager xViewPager = new XViewPager(activity, null);
        activity.setContentView(xViewPager);
        ArrayList<HomeBannersBean.HomeBannerBean> banners = new ArrayList<>();
        HomeBannerAdapter adapter = new HomeBannerAdapter(xViewPager, banners);
        xViewPager.setAdapter(adapter);
        // The list is filled after the adapter was built over it, so notifyDataSetChanged follows
        // to make the adapter report the three banners.
        for (int i = 0; i < 3; i++) {
            HomeBannersBean.HomeBannerBean banner = new HomeBannersBean.HomeBannerBean();
            banner.href = "https://www.app.example/" + i;
            banners.add(banner);
        }
        adapter.notifyDataSetChanged();

        // position 3n + 1 is the second banner, whatever n
        click(adapter.instantiateItem(new FrameLayout(activity), 3 * 7 + 1));
        // 3 * 7 + 1 = 22, and 22 % 3 = 1, so the click's Intent must carry the href ending in 1.
        assertEquals("https://www.app.example/1", shadowOf(activity).getNextStartedActivity().getStringExtra("h5_url"));
        // The start position must map to real index 0, so the carousel opens on the first banner.
        assertEquals(0, adapter.getRealPosition(adapter.getStartPosition()));

        // The inner ViewPager is child 0 of the XViewPager, and its current item is the raw
        // position compared below.
        ViewPager pager = (ViewPager) xViewPager.getChildAt(0);
        int start = pager.getCurrentItem();
        // Four seconds of idle main-looper time must produce exactly one step.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(start + 1, pager.getCurrentItem());
        xViewPager.pause();
        // After pause(), eight more idle seconds bring no step, so the item stays at start + 1.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(start + 1, pager.getCurrentItem());
    }

    private static void click(Object view) {
        ((android.view.View) view).performClick();
    }
}
