package com.drabenex;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drabenex.bean.User;
import com.drabenex.util.PrefsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the API stand-in: starts it for the test class, and helps to
 * wait for its answers, tap, enter an SMS code, and log a user in.
 */
public abstract class StandInTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Volley answers on its own threads and delivers on the main looper: idles it, its clock going
     * with the real one, until the condition holds, for at most 10 seconds.
     */
    public static void await(BooleanSupplier condition) {
        // Deadline in wall-clock time.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs what falls due in the next 20 ms of looper time, then sleeps 20 ms of real
            // time. The two clocks move together, so delays in the app take about as long as they
            // really would.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met on the last pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets answers that nothing on the screen shows (such as a list the screen keeps for later)
     * arrive: idles the main looper for a second of real time.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        // The condition turns true only with time, so this never ends early and always runs about
        // a second.
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * A tap; ButterKnife's debounce lets the next tap through once the main looper idles.
     */
    public static void click(View view) {
        view.performClick();
        // The idle is what resets the debounce; without it a second click right after would be
        // dropped.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits for the SMS code the stand-in sent, then types it into the code popup.
     */
    public static void enterSmsCode(String mobile, int type) {
        await(() -> server.smsCode(mobile, type) != null && codePopup() != null);
        typeCode(server.smsCode(mobile, type));
    }

    public static void typeCode(String code) {
        await(() -> codePopup() != null);
        ((android.widget.EditText) codePopup().getContentView().findViewById(R.id.pwdInputView)).setText(code);
        ShadowLooper.idleMainLooper();
    }

    private static PopupWindow codePopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only the latest popup is checked. A popup without pwdInputView does not count as the
        // code popup.
        return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.pwdInputView) != null ? popup : null;
    }

    /**
     * A 640x480 JPEG in the device's Pictures folder, where the image picker looks.
     */
    public static void putPictureOnDevice() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Its result is ignored; it is false when the folder already exists.
        pictures.mkdirs();
        // An all-black image. TYPE_INT_RGB has no alpha channel, which JPEG can't store.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", new File(pictures, "card.jpg"));
    }

    /**
     * In the image picker the host just opened, picks the first picture and hands the result back.
     */
    public static void pickFirstPicture(Activity host) {
        // Peek leaves the started intent queued for later checks.
        Intent pick = shadowOf(host).peekNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The picture list must be the second child of the picker's layout root; index 0 is the
        // first picture.
        shadowOf((ListView) root.getChildAt(1)).performItemClick(0);
        // Hands the picker's result code and data to the host's onActivityResult.
        shadowOf(host).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * A finger dragged down the pull-to-refresh frame from its top, then lifted.
     */
    public static void pullDown(View frame) {
        long t = SystemClock.uptimeMillis();
        // Down 10 px from the frame's top, then a drag of 390 px in 100 ms steps, lifted where it
        // ended.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 100, 400, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /**
     * Drags the shown picker's wheel up by one row, then confirms.
     */
    public static void pickSecondOption(Activity activity) {
        View wheel = activity.findViewById(R.id.options1);
        long t = SystemClock.uptimeMillis();
        // At scaledDensity 1.0 a row is 18 × 1.6 = 28.8 px.
        float row = 18 * activity.getResources().getDisplayMetrics().scaledDensity * 1.6f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, 100 - row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, 100 - row, 0));
        click(activity.findViewById(R.id.btnSubmit));
    }

    /**
     * Registers the user with the stand-in, logs in there and stores token and user as a login does.
     */
    public static User loginAs(String name, String mobile, String password) {
        server.addUser(name, "男", mobile, password);
        String token = server.login(mobile);
        JsonObject envelope = new JsonObject();
        // The same envelope the API answers with, so User parses as it does in the app.
        envelope.addProperty("status", 200);
        envelope.add("data", server.user(mobile));
        User user = new Gson().fromJson(envelope, User.class);
        // token and user_info are what the start reads; StartTest's second case needs both stored.
        PrefsUtils.getInstance().putString("token", token, true);
        PrefsUtils.getInstance().putString("user_info", new Gson().toJson(user), true);
        return user;
    }
}
