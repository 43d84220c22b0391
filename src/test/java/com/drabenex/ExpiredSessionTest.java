package com.drabenex;

import android.content.Intent;

import com.drabenex.module.login.LoginActivity;
import com.drabenex.module.payment.PaymentActivity;
import com.drabenex.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpiredSessionTest extends StandInTest {
    @Test
    public void anExpiredTokenClearsTheSessionAndOpensLogin() {
        loginAs("王五", "13800000004", "secret4");
        server.expireTokens();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("type", 2);
        Robolectric.buildActivity(PaymentActivity.class, intent).setup();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", PrefsUtils.getInstance().getString("token"));
        assertEquals("", SHApplication.instance.getAccessToken());
    }
}
