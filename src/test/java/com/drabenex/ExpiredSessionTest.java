package com.drabenex;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.drabenex.module.login.LoginActivity;
import com.drabenex.module.payment.PaymentActivity;
import com.drabenex.util.PrefsUtils;
import com.drabenex.view.listview.LYRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpiredSessionTest extends StandInTest {
    @Test
    public void anExpiredTokenClearsTheSessionAndOpensLoginWithItsMessageAlone() {
        // The signed contract gives the payment list a row to load, so the wait below has
        // something to see.
        int userId = loginAs("王五", "13800000004", "secret4").data.id;
        server.markSigned(server.addContract(userId, "客户戊", "13912340004", "6222000004", 2, 1000, 3));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("type", 2);
        // the screen it was opened from closes behind it
        ActivityController<PaymentActivity> opener = Robolectric.buildActivity(PaymentActivity.class, intent).setup();
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // The opener is gone before any token expires, so the toast count asserted at the end
        // covers only what the remaining screen shows.
        opener.pause().stop().destroy();
        RecyclerView list = activity.findViewById(R.id.recyclerlist);
        // The first page loads while the token is still valid; expiring it only afterwards makes
        // the refresh the first request to fail.
        await(() -> list.getAdapter().getItemCount() > 0);
        server.expireTokens();
        // Cleared here so the count of one at the end counts only toasts from the failed refresh.
        ShadowToast.reset();

        // a pull-to-refresh, whose failure the list reports by toast
        LYRecyclerView frame = activity.findViewById(R.id.requestResponse_body);
        pullDown(frame);
        // Still refreshing right after the gesture proves the pull itself started the request, not
        // some earlier load.
        assertTrue(frame.isRefreshing());
        await(() -> !frame.isRefreshing());

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", PrefsUtils.getInstance().getString("token"));
        assertEquals("", SHApplication.instance.getAccessToken());
        // One toast means the list's own failure toast is not shown next to the session message.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("当前会话已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
