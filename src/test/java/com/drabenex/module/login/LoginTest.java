/*
 * Exercises LoginActivity for a user registered on the server. The phone and password fields are
 * filled, the login button requests an SMS code, and the typed code completes the login. Success
 * must store a token and the logged-in user and start MainActivity. A wrong password or wrong code
 * must keep the screen, show the server's toast and store no token. A short number must send no
 * code, and the eye icon must toggle the password's input type.
 */
package com.drabenex.module.login;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.drabenex.R;
import com.drabenex.SHApplication;
import com.drabenex.StandInTest;
import com.drabenex.module.MainActivity;
import com.drabenex.util.PrefsUtils;
import com.drabenex.view.PhoneEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StandInTest {

    /**
     * Builds and resumes a fresh LoginActivity and fills both fields without clicking, so each
     * test decides whether a code is requested.
     */
    private LoginActivity open(String mobile, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((PhoneEditText) activity.findViewById(R.id.phonenum)).setText(mobile);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        return activity;
    }

    @Test
    public void logInWithTheSmsCodeStoresTheUserAndOpensTheMainScreen() {
        server.addUser("赵六", "男", "13800000006", "pass6");
        LoginActivity activity = open("13800000006", "pass6");
        // PhoneEditText groups the set digits 3-4-4, so 13800000006 reads back with two spaces.
        assertEquals("138 0000 0006", ((PhoneEditText) activity.findViewById(R.id.phonenum)).getText().toString());
        click(activity.findViewById(R.id.login_btn));
        // The code can be entered only after the click, because the click is what requests it from
        // the server.
        enterSmsCode("13800000006", 0);
        // Login finishes asynchronously, so the test waits for a queued start; peek leaves that
        // start for the next line to take.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PrefsUtils.getInstance().getString("token").isEmpty());
        assertEquals("赵六", SHApplication.instance.getLoginUser().data.name);
    }

    @Test
    public void aWrongCodeOrPasswordKeepsTheScreenWithTheServersMessage() {
        server.addUser("钱八", "女", "13800000016", "pass16");
        // The correct code with a wrong password must fail with the server's account-or-password
        // message.
        LoginActivity activity = open("13800000016", "wrong");
        click(activity.findViewById(R.id.login_btn));
        enterSmsCode("13800000016", 0);
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // A second click requests a new code, and the server must record it before the test can
        // read it.
        click(activity.findViewById(R.id.login_btn));
        await(() -> server.smsCode("13800000016", 0) != null);
        String code = server.smsCode("13800000016", 0);
        // Types a code certain to differ from the real one: 111111, or 222222 when the real code
        // is 111111.
        typeCode(code.equals("111111") ? "222222" : "111111");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Neither failed attempt stored a token.
        assertEquals("", PrefsUtils.getInstance().getString("token"));
    }

    @Test
    public void anInvalidNumberSendsNoCode() {
        // Seven digits fail the mobile check, so the toast appears and no code reaches the server.
        LoginActivity activity = open("1380000", "pass");
        click(activity.findViewById(R.id.login_btn));
        await(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.smsCode("1380000", 0));
    }

    @Test
    public void theEyeShowsAndHidesThePassword() {
        LoginActivity activity = open("13800000026", "secret");
        EditText password = activity.findViewById(R.id.password);
        click(activity.findViewById(R.id.password_show));
        // The first click switches to visible-password text and the visible icon; the second
        // switches back to a masked password.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        assertEquals(R.drawable.password_visible, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.password_show)).getDrawable()).getCreatedFromResId());
        click(activity.findViewById(R.id.password_show));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }
}
