package com.drabenex.module.findback;

import android.widget.EditText;

import com.drabenex.R;
import com.drabenex.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FindbackPasswordTest extends StandInTest {

    @Test
    public void theNewPasswordIsSetWithTheSmsCodeOfType5() {
        server.addUser("周九", "男", "13800000008", "old8");
        FindbackPasswordActivity activity = Robolectric.buildActivity(FindbackPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phonenum)).setText("13800000008");
        ((EditText) activity.findViewById(R.id.password)).setText("new8");
        ((EditText) activity.findViewById(R.id.check_password)).setText("new8");
        click(activity.findViewById(R.id.login_btn));
        enterSmsCode("13800000008", 5);
        await(activity::isFinishing);
        assertEquals("new8", server.user("13800000008").get("password").getAsString());
    }

    @Test
    public void emptyOrDifferentEntriesAreRefused() {
        FindbackPasswordActivity activity = Robolectric.buildActivity(FindbackPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phonenum)).setText("13800000018");
        // The number is filled but both passwords are empty, so the first missing entry is the new
        // password.
        click(activity.findViewById(R.id.login_btn));
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.password)).setText("new18");
        click(activity.findViewById(R.id.login_btn));
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.check_password)).setText("other");
        click(activity.findViewById(R.id.login_btn));
        assertEquals("请确认两次输入的密码相同", ShadowToast.getTextOfLatestToast());
        // No code was sent for this number, so every refused entry stopped before the SMS step.
        assertNull(server.smsCode("13800000018", 5));
    }
}
