package com.drabenex;

import com.drabenex.bean.User;
import com.drabenex.util.PrefsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Test helpers: wait for the stand-in's answers, and log a user in as LoginActivity stores one.
 */
public final class TestHost {

    private TestHost() {
    }

    /**
     * Volley answers on its own threads and delivers on the main looper: idles it until the
     * condition holds, for at most 10 seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Registers the user with the stand-in, logs in there and stores token and user as a login does.
     */
    public static User loginAs(StubServer server, String name, String mobile, String password) {
        server.addUser(name, "男", mobile, password);
        String token = server.login(mobile);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", 200);
        envelope.add("data", server.user(mobile));
        User user = new Gson().fromJson(envelope, User.class);
        PrefsUtils.getInstance().putString("token", token, true);
        PrefsUtils.getInstance().putString("user_info", new Gson().toJson(user), true);
        return user;
    }
}
