/*
 * Tests the profile tab of MainActivity, opened at tab index 2 through the Constants.HOME_INDX
 * extra. The tab counts as ready once the company text has loaded. The tests cover the user's
 * shown fields, a gender picked from a popup and saved, a picked picture uploaded as the avatar,
 * and an upload result that arrives after the activity is destroyed. They also cover logout
 * through a confirmation dialog, which must clear the token and the logged-in user and open
 * LoginActivity.
 */
package com.drabenex.module.me;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.SHApplication;
import com.drabenex.StandInTest;
import com.drabenex.module.MainActivity;
import com.drabenex.module.change.ChangePasswordActivity;
import com.drabenex.module.login.LoginActivity;
import com.drabenex.module.web.WebActivity;
import com.drabenex.util.Constants;
import com.drabenex.util.PrefsUtils;
import com.drabenex.util.image.UploadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;




import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends StandInTest {

    /**
     * Builds a new MainActivity on every call; the gender test uses a second one to see what is
     * reloaded from the server rather than what the first screen already shows.
     */
    private static MainActivity openMeTab() {
        return openMeTab(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(Constants.HOME_INDX, 2)));
    }

    /**
     * Takes a controller so the caller can keep it and drive the lifecycle later, as the avatar
     * test does when it destroys the activity.
     */
    private static MainActivity openMeTab(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.setup().get();
        // The company name comes from the server load, so non-empty company text marks the profile
        // as loaded.
        await(() -> text(activity, R.id.company).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next queued start and throws NullPointerException if nothing was started.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theProfileShowsTheUserAndAGenderChangeIsSaved() {
        loginAs("卫二", "13800000050", "pass");
        MainActivity activity = openMeTab();
        assertEquals("卫二", text(activity, R.id.name));
        assertEquals("男", text(activity, R.id.gender));
        assertEquals("13800000050", text(activity, R.id.phone));
        // The expected company name is read from the server's stored user, so the assertion does
        // not depend on what the server generated.
        assertEquals(server.user("13800000050").getAsJsonObject("company").get("companyName").getAsString(), text(activity, R.id.company));

        click(activity.findViewById(R.id.gender_layout));
        // The gender chooser is a PopupWindow, found as the latest one the application showed.
        PopupWindow genders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(genders.getContentView().findViewById(R.id.radio_button_female));
        // The change is sent asynchronously, so the test waits for the server's record and then
        // opens a fresh tab to see it reloaded.
        await(() -> "女".equals(server.user("13800000050").get("sex").getAsString()));
        assertEquals("女", text(openMeTab(), R.id.gender));

        click(activity.findViewById(R.id.agreement_layout));
        assertEquals(WebActivity.class.getName(), started(activity));
        click(activity.findViewById(R.id.password_layout));
        assertEquals(ChangePasswordActivity.class.getName(), started(activity));
    }

    @Test
    public void aPickedPictureIsUploadedAndSavedAsTheAvatar() throws Exception {
        loginAs("卫三", "13800000051", "pass");
        putPictureOnDevice();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(Constants.HOME_INDX, 2));
        MainActivity activity = openMeTab(controller);
        // the stored avatar's answer (none yet, so the default icon) comes before the pick
        settle();

        // Clicking the avatar row leads to a storage permission request. The grant is recorded on
        // the application, and the result is delivered by hand with request code 12.
        click(activity.findViewById(R.id.head_portrait_layout));
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        activity.onRequestPermissionsResult(12, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        pickFirstPicture(activity);

        // The server stores the uploaded file's name; once it starts with img_, the avatar view
        // must show something other than the default head icon.
        await(() -> server.user("13800000051").get("avatar").getAsString().startsWith("img_"));
        assertTrue(shadowOf(((ImageView) activity.findViewById(R.id.head_img)).getDrawable()).getCreatedFromResId() != R.drawable.common_head_icon);

        // an upload that ends after the user has left the screen is dropped
        MeFragment tab = null;
        // The MeFragment reference is taken before the lifecycle ends, because it is needed after
        // destroy.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                tab = (MeFragment) fragment;
            }
        }
        controller.pause().stop().destroy();
        // There is no assertion, so the test passes if delivering an upload error to the fragment
        // after destroy throws nothing.
        tab.onUploadDone(UploadUtil.UPLOAD_SERVER_ERROR_CODE, "上传失败", R.id.head_img);
    }

    @Test
    public void logOutAsksThenClearsTheUserAndOpensLogin() {
        loginAs("卫四", "13800000052", "pass");
        MainActivity activity = openMeTab();
        click(activity.findViewById(R.id.exit));
        // The exit button shows an AlertDialog whose positive button confirms the logout.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否退出账号？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), started(activity));
        assertEquals("", PrefsUtils.getInstance().getString("token"));
        assertNull(SHApplication.instance.getLoginUser());
        assertTrue(activity.isFinishing());
    }
}
