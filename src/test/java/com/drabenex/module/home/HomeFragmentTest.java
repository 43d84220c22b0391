/*
 * Drives the home tab of MainActivity against the server after a login, waiting for texts that
 * load asynchronously. Titles and button labels must match the app config the server returns. The
 * prompt line must rotate from the volume text to the trade-count text on a timer. Clicking a
 * banner and the two buttons must start WebActivity, SigningActivity and PaymentActivity with the
 * expected extras. Each started activity is taken once from the shadow's queue, so clicks and
 * reads must alternate in this order.
 */
package com.drabenex.module.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.StandInTest;
import com.drabenex.module.MainActivity;
import com.drabenex.module.payment.PaymentActivity;
import com.drabenex.module.signing.SigningActivity;
import com.drabenex.module.web.WebActivity;
import com.drabenex.view.viewpager.XViewPager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends StandInTest {

    /**
     * Casts the found view to TextView, so an id of any other view type fails with
     * ClassCastException.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeTabShowsBannersStatisticsAndConfigFromTheServer() {
        loginAs("冯三", "13800000012", "pass12");
        // Config read straight from the server supplies the expected values: entry 0 gives the
        // title and first button, entry 1 the second button.
        List<JsonObject> config = server.appConfig();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The title and the prompt are filled by separate asynchronous loads, so both must be
        // non-empty before anything is asserted.
        await(() -> text(activity, R.id.tvTitle_1).length() > 0 && text(activity, R.id.tvPrompt).length() > 0);

        assertEquals(config.get(0).get("name").getAsString(), text(activity, R.id.tvTitle_1));
        assertEquals(config.get(0).get("btn1Name").getAsString(), text(activity, R.id.tvWithholdingSign));
        assertEquals(config.get(1).get("btn2Name").getAsString(), text(activity, R.id.tvAgreementDeductions));
        // the stand-in's contract block is hidden
        assertEquals(View.VISIBLE, activity.findViewById(R.id.agreement_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.Contract_layout).getVisibility());

        // A new user has no trades, so both figures read zero; three seconds of looper time switch
        // the prompt from volume to trade count.
        assertEquals("当前成交量 : 0.0元", text(activity, R.id.tvPrompt));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("当前交易笔数 : 0笔", text(activity, R.id.tvPrompt));

        ViewPager pager = (ViewPager) ((XViewPager) activity.findViewById(R.id.xViewPager)).getChildAt(0);
        // The banner list arrives asynchronously, and the server provides three banners.
        await(() -> ((HomeBannerAdapter) pager.getAdapter()).getItemCount() == 3);
        // Position 0 yields a banner ImageView whose picture loads later, so the test waits until
        // its drawable is no longer the error_5_2 resource.
        ImageView banner = (ImageView) pager.getAdapter().instantiateItem(new FrameLayout(activity), 0);
        await(() -> shadowOf(banner.getDrawable()).getCreatedFromResId() != R.drawable.error_5_2);
        click(banner);
        // getNextStartedActivity removes the Intent from the queue, so each later click's Intent
        // is read next in turn.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertNotEquals("", web.getStringExtra("h5_url"));

        click(activity.findViewById(R.id.tvWithholdingSign));
        Intent signing = shadowOf(activity).getNextStartedActivity();
        assertEquals(SigningActivity.class.getName(), signing.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is missing, so a 0 here would mean no type
        // was sent.
        assertEquals(1, signing.getIntExtra("type", 0));
        click(activity.findViewById(R.id.tvAgreementDeductions));
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(2, payment.getIntExtra("type", 0));
    }
}
