package com.drabenex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host, Robolectric, from the launcher activity the manifest
 * declares (SHApplication made by the host), grants the permissions it asks for as a user would,
 * lets its 2-second delay run, and prints the screen reached with its visible text. The API
 * stand-in runs meanwhile.
 * Run: mvn -B -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Runs the test through JUnit so that Robolectric's runner builds the host. The exit code is 0
     * only if it passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        // Started before the launch and stopped in finally, even when the launch throws.
        StubServer server = StubServer.start();
        try {
            Activity screen = launch();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : visibleText(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Starts the launcher activity and returns the screen it opens after its delay.
     */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent names the manifest's launcher activity as an explicit component.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        // Only the last permission request is answered. It is null when the activity asked for
        // none.
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // One PERMISSION_GRANTED for each requested permission, in the same order, as the
            // callback expects.
            int[] granted = new int[request.requestedPermissions.length];
            for (int i = 0; i < granted.length; i++) {
                granted[i] = PackageManager.PERMISSION_GRANTED;
            }
            start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // Runs what is posted within 2 seconds of looper time, which covers the start screen's
        // delay.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The start screen must have opened its next screen by now.
        Intent next = shadowOf(start).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // Lets work the new screen posted run before its text is read.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text, or else the hint, of every shown text view, in layout order.
     */
    public static List<String> visibleText(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks the ancestors, so a hidden subtree adds nothing.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The hint stands in only when the text is empty.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
