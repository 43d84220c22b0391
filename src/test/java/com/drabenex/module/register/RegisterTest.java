/*
 * Exercises the registration screen. One test fills the form, picks the gender from a popup and
 * checks that the register button turns on only once the password is repeated. It then confirms
 * with the SMS code and reads the stored user back from the server. The other test checks that the
 * agreement text carries a link that starts the web screen.
 */
package com.drabenex.module.register;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.StandInTest;
import com.drabenex.module.web.WebActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends StandInTest {

    @Test
    public void registerWithTheSmsCodeCreatesTheUserAndCloses() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText("孙七");
        click(activity.findViewById(R.id.gender_layout));
        // The gender chooser is shown in a PopupWindow, not in the activity's layout, so its radio
        // button is found through the latest popup Robolectric recorded.
        PopupWindow genders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(genders.getContentView().findViewById(R.id.radio_button_female));
        assertEquals("女", ((TextView) activity.findViewById(R.id.gender_text)).getText().toString());
        ((EditText) activity.findViewById(R.id.phone_num)).setText("13800000007");
        ((EditText) activity.findViewById(R.id.password)).setText("pass7");
        // While the confirmation field is still empty the button stays disabled, and entering the
        // same password there enables it.
        assertFalse(activity.findViewById(R.id.register_btn).isEnabled());
        ((EditText) activity.findViewById(R.id.again_password)).setText("pass7");
        assertTrue(activity.findViewById(R.id.register_btn).isEnabled());

        click(activity.findViewById(R.id.register_btn));
        // The test expects the registration code to be stored under type 0 for this mobile number.
        enterSmsCode("13800000007", 0);
        await(activity::isFinishing);
        JsonObject user = server.user("13800000007");
        assertEquals("孙七", user.get("name").getAsString());
        assertEquals("女", user.get("sex").getAsString());
        assertEquals("pass7", user.get("password").getAsString());
    }

    @Test
    public void theAgreementLinkOpensTheWebPage() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView agreement = activity.findViewById(R.id.user_agreement);
        Spanned text = (Spanned) agreement.getText();
        // Only the first clickable span is checked, and the text it covers must be exactly the
        // bracketed agreement title.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(agreement);
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
