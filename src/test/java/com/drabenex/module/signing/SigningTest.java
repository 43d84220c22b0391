/*
 * Walks the signing form end to end and checks the screens around it. The long test fills the text
 * fields and gets the bank name back from the bank picker as an activity result. It then chooses
 * the number of periods from an options picker and adds four photos. Next it goes through a failed
 * and then a successful SMS verification, and inspects both the contract the server stored and the
 * success screen's two buttons. The remaining tests cover the bank list's result and the name
 * field's filter, and show that the type extra selects the title.
 */
package com.drabenex.module.signing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.StandInTest;
import com.drabenex.module.MainActivity;
import com.drabenex.module.payment.PaymentActivity;
import com.drabenex.module.signing.bank.SelectBankActivity;
import com.drabenex.util.Constants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SigningTest extends StandInTest {

    /**
     * The type extra picks the signing kind: type 2 gives the title 协议签约 and type 1 gives 代扣签约.
     */
    private static SigningActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SigningActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(SigningActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps the photo slot, lets storage be granted when asked, and picks the first picture.
     */
    private static void pickPhoto(SigningActivity activity, int slot) {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The permission state is read before the click, because the click itself may ask for it.
        // Robolectric only records such a request, so the grant is reported to
        // onRequestPermissionsResult by hand with request code 12.
        boolean asks = activity.checkSelfPermission(storage[0]) != PackageManager.PERMISSION_GRANTED;
        click(activity.findViewById(slot));
        if (asks) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
            activity.onRequestPermissionsResult(12, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        pickFirstPicture(activity);
    }

    @Test
    public void signingGoesFromTheFormThroughSmsVerifyToTheSuccessScreen() throws Exception {
        int userId = loginAs("蒋一", "13800000060", "pass").data.id;
        putPictureOnDevice();
        SigningActivity activity = open(2);
        assertEquals("协议签约", text(activity, R.id.toolBar_centerText));

        ((EditText) activity.findViewById(R.id.etName)).setText("沈二");
        ((EditText) activity.findViewById(R.id.etID)).setText("11010519491231002X");
        ((EditText) activity.findViewById(R.id.etMobile)).setText("13912345678");
        ((EditText) activity.findViewById(R.id.etBankNumber)).setText("6222020200112233");
        ((EditText) activity.findViewById(R.id.etAmount)).setText("3000");

        click(activity.findViewById(R.id.bank_layout));
        Intent bankRequest = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(SelectBankActivity.class.getName(), bankRequest.getComponent().getClassName());
        // 127232 is the result code the bank screen sets; aBankIsChosenFromTheServersList checks
        // the same value from the sending side.
        shadowOf(activity).receiveResult(bankRequest, 127232, new Intent().putExtra("data", "中国银行"));
        assertEquals("中国银行", text(activity, R.id.etBankName));

        click(activity.findViewById(R.id.periods_layout));
        // The picker's options1 view may not exist right after the click, so the test waits for it
        // before choosing.
        await(() -> activity.findViewById(R.id.options1) != null);
        pickSecondOption(activity);
        assertEquals("6期", text(activity, R.id.etPeriods));

        // The commit button must stay disabled until all four photo slots are filled. It is
        // checked before each pick, and after the last pick the test waits for it to turn on.
        int[] slots = {R.id.ivIDFront, R.id.ivIDBack, R.id.ivBankFront, R.id.ivBankBack};
        for (int slot : slots) {
            assertFalse(activity.findViewById(R.id.commit).isEnabled());
            pickPhoto(activity, slot);
        }
        await(() -> activity.findViewById(R.id.commit).isEnabled());

        // a wrong SMS code fails the verification and keeps the form
        click(activity.findViewById(R.id.commit));
        await(() -> server.smsCode("13912345678", 9) != null);
        String code = server.smsCode("13912345678", 9);
        // If the sent code is 111111 the test types 222222, otherwise 111111, so this input can
        // never match.
        typeCode(code.equals("111111") ? "222222" : "111111");
        await(() -> "校验失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.commit));
        // The wait ends once the second submit has stored a second contract; the newest one, last
        // in the id-ordered snapshot, is the one inspected below.
        await(() -> server.contracts().size() == 2 && server.smsCode("13912345678", 9) != null);
        enterSmsCode("13912345678", 9);
        await(activity::isFinishing);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignSuccessActivity.class.getName(), success.getComponent().getClassName());

        List<JsonObject> contracts = server.contracts();
        JsonObject signed = contracts.get(contracts.size() - 1);
        assertEquals(userId, signed.get("adminsId").getAsInt());
        assertEquals("沈二", signed.get("bankAccountName").getAsString());
        assertEquals("中国银行", signed.get("bankName").getAsString());
        assertEquals(6, signed.get("periods").getAsInt());
        assertEquals(2, signed.get("tradeType").getAsInt());
        // zqSigned 1 and four attachments show that the SMS check passed and that each photo went
        // up with the contract.
        assertEquals(1, signed.get("zqSigned").getAsInt());
        assertEquals(4, signed.getAsJsonArray("contractAttachList").size());

        SignSuccessActivity done = Robolectric.buildActivity(SignSuccessActivity.class, success).setup().get();
        click(done.findViewById(R.id.right_btn));
        Intent payment = shadowOf(done).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(2, payment.getIntExtra("type", 0));
        // A fresh success screen is built so that the left button is tested on a screen whose
        // right button was never tapped.
        done = Robolectric.buildActivity(SignSuccessActivity.class, success).setup().get();
        click(done.findViewById(R.id.left_btn));
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The default of -1 makes a missing home-index extra fail instead of passing as 0.
        assertEquals(0, home.getIntExtra(Constants.HOME_INDX, -1));
    }

    @Test
    public void aBankIsChosenFromTheServersList() {
        loginAs("蒋二", "13800000061", "pass");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectBankActivity.class).putExtra("data", 1);
        SelectBankActivity activity = Robolectric.buildActivity(SelectBankActivity.class, intent).setup().get();
        assertEquals("代扣签约", text(activity, R.id.toolBar_leftText));
        RecyclerView banks = activity.findViewById(R.id.recyclerView);
        // The list fills from the server in the background, and row 1 must also be laid out before
        // it has a view holder to click.
        await(() -> banks.getAdapter().getItemCount() > 1 && banks.findViewHolderForAdapterPosition(1) != null);
        TextView second = (TextView) banks.findViewHolderForAdapterPosition(1).itemView;
        click(second);
        assertEquals(127232, shadowOf(activity).getResultCode());
        assertEquals(second.getText().toString(), shadowOf(activity).getResultIntent().getStringExtra("data"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNameTakesChineseCharactersOnly() {
        SigningActivity activity = open(1);
        EditText name = activity.findViewById(R.id.etName);
        // A Latin letter leaves the field empty, so the filter is expected to reject the whole
        // input rather than strip the one bad character.
        name.setText("沈a");
        assertEquals("", name.getText().toString());
        name.setText("沈二");
        assertEquals("沈二", name.getText().toString());
        assertEquals("代扣签约", text(activity, R.id.toolBar_centerText));
    }
}
