package com.drabenex;

import com.drabenex.module.MainActivity;
import com.drabenex.module.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void withoutTokenTheStartOpensLogin() {
        assertEquals(LoginActivity.class, StartApp.launch().getClass());
    }

    @Test
    public void withStoredTokenAndUserTheStartOpensMain() {
        TestHost.loginAs(server, "张三", "13800000001", "secret1");
        assertEquals(MainActivity.class, StartApp.launch().getClass());
    }
}
