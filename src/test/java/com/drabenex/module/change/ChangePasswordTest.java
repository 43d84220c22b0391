package com.drabenex.module.change;

import android.widget.EditText;

import com.drabenex.R;
import com.drabenex.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends StandInTest {

    /**
     * Fills all three fields on every call so each submit replaces what the previous one typed.
     */
    private void submit(ChangePasswordActivity activity, String oldPassword, String newPassword, String check) {
        ((EditText) activity.findViewById(R.id.old_password)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.new_password)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.check_password)).setText(check);
        click(activity.findViewById(R.id.login_btn));
    }

    @Test
    public void theChangeIsSentForTheLoggedInUserAndTheScreenCloses() {
        loginAs("吴十", "13800000009", "old9");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        submit(activity, "wrong9", "new9", "new9");
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        submit(activity, "old9", "new9", "new9");
        await(activity::isFinishing);
        // The password stored for that mobile proves the request was sent for the logged-in user.
        assertEquals("new9", server.user("13800000009").get("password").getAsString());
    }

    @Test
    public void eachEntryIsChecked() {
        // No login here: these checks run before any request, which is why each toast is asserted
        // without waiting.
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Fields are checked in order, so with all three empty only the first one is reported.
        submit(activity, "", "", "");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        submit(activity, "old", "", "");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        submit(activity, "old", "new", "");
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        submit(activity, "old", "new", "other");
        assertEquals("请确认两次输入的密码相同", ShadowToast.getTextOfLatestToast());
    }
}
