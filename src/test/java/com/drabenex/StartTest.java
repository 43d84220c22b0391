/*
 * Checks which screen the launcher reaches through StartApp.launch, which grants asked-for
 * permissions and runs the start delay: login without a stored session, main once loginAs has
 * stored one.
 */
package com.drabenex;

import com.drabenex.module.MainActivity;
import com.drabenex.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends StandInTest {
    @Test
    public void withoutTokenTheStartOpensLogin() {
        assertEquals(LoginActivity.class, StartApp.launch().getClass());
    }

    @Test
    public void withStoredTokenAndUserTheStartOpensMain() {
        // loginAs stores the token and user the start screen is expected to find.
        loginAs("张三", "13800000001", "secret1");
        assertEquals(MainActivity.class, StartApp.launch().getClass());
    }
}
