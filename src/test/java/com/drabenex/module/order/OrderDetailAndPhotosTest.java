/*
 * Follows an order from the orders tab to its detail screen and to its contract photos. Two
 * contracts are created, and the second, newest one heads the list. That contract gets one
 * deduction and two attached pictures. Activities started by clicks are only recorded by the
 * shadow, so each one is rebuilt from its Intent with Robolectric.
 */
package com.drabenex.module.order;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.StandInTest;
import com.drabenex.module.MainActivity;
import com.drabenex.module.order.detail.OrderDetailActivity;
import com.drabenex.util.Constants;
import com.drabenex.util.image.ExampleBrowserActivity;
import com.drabenex.util.image.Indicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailAndPhotosTest extends StandInTest {

    /**
     * Scrolls the position into view and waits for its holder, because
     * findViewHolderForAdapterPosition returns null for rows not yet laid out. It returns the
     * child with the given id, typed by the caller.
     */
    private static <T extends android.view.View> T field(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void detailShowsTheDeductionsAndTheContractShowsItsPhotos() {
        int userId = loginAs("褚一", "13800000040", "pass").data.id;
        server.addContract(userId, "客户乙", "13900000041", "62220041", 2, 600, 6);
        // Added last, this contract shows at row 0, and its 900 reappears as the amount of its
        // first deduction.
        int contract = server.addContract(userId, "客户甲", "13900000040", "62220040", 2, 900, 3);
        // One deduction gives the detail screen one order row, shown as successful with 900.0 for
        // period 1.
        server.deduct(contract);
        server.attach(contract, "banner_1.png");
        server.attach(contract, "banner_2.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(Constants.HOME_INDX, 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerlist);
        await(() -> list.getAdapter().getItemCount() == 2);

        click(field(list, 0, R.id.detail_layout));
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        RecyclerView orders = detail.findViewById(R.id.recyclerlist);
        assertEquals(1, orders.getAdapter().getItemCount());
        assertEquals("处理成功", ((TextView) field(orders, 0, R.id.order_status)).getText().toString());
        assertEquals("900.0元（第1期)", ((TextView) field(orders, 0, R.id.order_money)).getText().toString());

        // The photo screen may start asynchronously after this click, so the test waits for a
        // queued start before taking it.
        click(field(list, 0, R.id.look_contract));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent photosIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExampleBrowserActivity.class.getName(), photosIntent.getComponent().getClassName());
        ExampleBrowserActivity photos = Robolectric.buildActivity(ExampleBrowserActivity.class, photosIntent).setup().get();
        ViewPager pager = photos.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Page 0's picture loads asynchronously; selecting page 1 must move the circle indicator
        // with it.
        await(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        pager.setCurrentItem(1);
        assertEquals(1, ((CirclePageIndicator) photos.findViewById(R.id.indicator)).getCurrentPage());

        // Row 1 is the older contract, which has no attachments, so a toast appears instead of the
        // photo screen.
        click(field(list, 1, R.id.look_contract));
        await(() -> "暂无合同".equals(ShadowToast.getTextOfLatestToast()));
    }
}
