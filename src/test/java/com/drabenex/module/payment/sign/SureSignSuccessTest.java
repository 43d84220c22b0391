/*
 * Drives the deduction-confirm screen against the test server: a contract is created for a newly
 * logged-in user, the screen is opened for its id, and the right button is tapped. One test covers
 * an account already marked signed, which is charged at once. The other covers an account that
 * must first pass an SMS check, where a wrong code leaves the screen open and records no order.
 */
package com.drabenex.module.payment.sign;

import android.content.Intent;

import com.drabenex.R;
import com.drabenex.StandInTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SureSignSuccessTest extends StandInTest {

    /**
     * The contract id travels as a string under "data", the same form WebActivityTest expects the
     * deduction page to send.
     */
    private static SureSignSuccessActivity open(int contractId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SureSignSuccessActivity.class)
                .putExtra("data", String.valueOf(contractId));
        return Robolectric.buildActivity(SureSignSuccessActivity.class, intent).setup().get();
    }

    /**
     * Counts the deduction orders by scanning the server's contract snapshot. It returns -1 when
     * no contract has the id, so a missing contract fails the equality asserts instead of passing
     * as zero.
     */
    private static int orders(int contractId) {
        for (JsonObject contract : server.contracts()) {
            if (contract.get("id").getAsInt() == contractId) {
                return contract.getAsJsonArray("contractOrderList").size();
            }
        }
        return -1;
    }

    @Test
    public void aVerifiedAccountIsPaidAtOnce() {
        int userId = loginAs("杨一", "13800000080", "pass").data.id;
        int id = server.addContract(userId, "客户甲", "13912340080", "6222000080", 2, 900, 3);
        server.markSigned(id);
        SureSignSuccessActivity activity = open(id);
        click(activity.findViewById(R.id.right_btn));
        await(activity::isFinishing);
        assertEquals("扣款成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, orders(id));
    }

    @Test
    public void otherwiseTheSmsCodeIsVerifiedFirst() {
        int userId = loginAs("杨二", "13800000081", "pass").data.id;
        int id = server.addContract(userId, "客户乙", "13912340081", "6222000081", 2, 900, 3);
        SureSignSuccessActivity activity = open(id);
        click(activity.findViewById(R.id.right_btn));
        await(() -> server.smsCode("13912340081", 9) != null);
        String code = server.smsCode("13912340081", 9);
        // Any code but the real one will do: if the sent code is 111111 the test types 222222,
        // otherwise 111111, so a mismatch is guaranteed.
        typeCode(code.equals("111111") ? "222222" : "111111");
        await(() -> "校验失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(0, orders(id));

        click(activity.findViewById(R.id.right_btn));
        // The second tap must send a new code, and waiting until it differs from the first makes
        // enterSmsCode read the fresh one rather than the stale one.
        await(() -> !code.equals(server.smsCode("13912340081", 9)));
        enterSmsCode("13912340081", 9);
        await(activity::isFinishing);
        assertEquals("扣款成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, orders(id));
    }
}
