/*
 * Tests PaymentActivity, opened with a "type" extra that picks which signed contracts are listed.
 * Clicking withhold expands a row with the contract amount prefilled and a period picker; a later
 * withhold click sends the deduction. After a successful deduction the row leaves the list. The
 * tests also cover the refused withhold type, period options replaced by a reload, and paging by
 * ten. Reused row views must not keep a row's expanded state.
 */
package com.drabenex.module.payment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.StandInTest;
import com.drabenex.bean.SigningListBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends StandInTest {
    private PaymentActivity activity;
    private RecyclerView list;

    /**
     * Mobile, amount and periods are fixed, and each contract is marked signed right after it is
     * added.
     */
    private static int signedContract(int userId, String name, String card, int tradeType) {
        int id = server.addContract(userId, name, "13912340000", card, tradeType, 1000, 3);
        server.markSigned(id);
        return id;
    }

    /**
     * Waits for the first load so that row lookups find bound holders.
     */
    private void open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("type", type);
        activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recyclerlist);
        await(() -> list.getAdapter().getItemCount() > 0);
    }

    private <T extends View> T row(int position, int id) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Scans the server's contracts linearly and returns null for an unknown id, which would make a
     * caller's get() throw.
     */
    private static JsonObject contract(int id) {
        for (JsonObject contract : server.contracts()) {
            if (contract.get("id").getAsInt() == id) {
                return contract;
            }
        }
        return null;
    }

    @Test
    public void agreementDeductionSendsAmountAndPeriodsAndTheRowLeaves() {
        int userId = loginAs("韩一", "13800000070", "pass").data.id;
        signedContract(userId, "客户甲", "6222000070", 2);
        server.addContract(userId, "客户乙", "13912340001", "6222000071", 2, 500, 3);
        signedContract(userId, "客户丙", "6222000072", 1);
        int id = signedContract(userId, "客户丁", "6222000073", 2);
        open(2);
        assertEquals("协议扣款", ((TextView) activity.findViewById(R.id.toolBar_centerText)).getText().toString());
        // Of the four contracts, only the first and last are signed with trade type 2, giving two
        // rows; the last one added comes first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(((TextView) row(0, R.id.name)).getText().toString().startsWith("客户丁"));

        click(row(0, R.id.withhold));
        assertTrue(row(0, R.id.withhold_layout).isShown());
        EditText money = row(0, R.id.money);
        // The amount field starts from the contract's 1000, formatted as a double.
        assertEquals("1000.0", money.getText().toString());
        click(row(0, R.id.period_layout));
        // Picking the second option gives 6 periods with the period list loaded here.
        pickSecondOption(activity);
        assertEquals("6期", ((TextView) row(0, R.id.period)).getText().toString());

        // An empty amount is refused at once with a toast; the assertion runs without any wait.
        money.setText("");
        click(row(0, R.id.withhold));
        assertEquals("请填写金额", ShadowToast.getTextOfLatestToast());
        money.setText("800");
        click(row(0, R.id.withhold));
        await(() -> "扣款成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> list.getAdapter().getItemCount() == 1);
        // The server's record must show type 2, the picked 6 periods and the typed 800 rather than
        // the prefilled 1000.
        JsonObject deducted = contract(id);
        assertEquals(2, deducted.get("type").getAsInt());
        assertEquals(6, deducted.get("realPeriods").getAsInt());
        assertEquals(800, deducted.get("realMoney").getAsDouble(), 0);
    }

    @Test
    public void withholdDeductionIsNotSupported() {
        int userId = loginAs("韩二", "13800000071", "pass").data.id;
        int id = signedContract(userId, "客户甲", "6222000074", 1);
        open(1);
        // The first click expands the row, and the second attempts the deduction, which is refused
        // for type 1, so the contract keeps type 1.
        click(row(0, R.id.withhold));
        click(row(0, R.id.withhold));
        assertEquals("暂不支持代扣扣款", ShadowToast.getTextOfLatestToast());
        assertEquals(1, contract(id).get("type").getAsInt());
    }

    @Test
    public void thePeriodPickerOffersTheLatestPeriods() {
        int userId = loginAs("韩四", "13800000073", "pass").data.id;
        signedContract(userId, "客户甲", "6222000075", 2);
        open(2);
        settle();
        click(row(0, R.id.withhold));
        click(row(0, R.id.period_layout));
        pickSecondOption(activity);
        assertEquals("6期", ((TextView) row(0, R.id.period)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // the period list is loaded again, as after a deduction, and now offers other periods
        ArrayList<SigningListBean.SigningItemBean> periods = new ArrayList<>();
        for (String name : new String[]{"9", "18"}) {
            SigningListBean.SigningItemBean period = new SigningListBean.SigningItemBean();
            period.codeName = name;
            periods.add(period);
        }
        // Feeds codeNames 9 and 18 straight into the activity, so the picker's second option
        // becomes 18 periods.
        activity.getListSuccess(periods);
        click(row(0, R.id.period_layout));
        pickSecondOption(activity);
        assertEquals("18期", ((TextView) row(0, R.id.period)).getText().toString());
    }

    @Test
    public void theListPagesByTen() {
        int userId = loginAs("韩三", "13800000072", "pass").data.id;
        for (int i = 0; i < 12; i++) {
            // Twelve signed type-2 contracts, with names offset by i code points and cards
            // 62220001 followed by i.
            signedContract(userId, "客户" + (char) ('甲' + i), "62220001" + i, 2);
        }
        open(2);
        assertEquals(10, list.getAdapter().getItemCount());
        // Row 0 is expanded before the scroll, so the check below covers views recycled from it.
        click(row(0, R.id.withhold));
        list.scrollBy(0, 100_000);
        await(() -> list.getAdapter().getItemCount() == 12);
        // the expanded row's view, reused for another contract, comes back collapsed
        for (int i = 0; i < list.getChildCount(); i++) {
            View input = list.getChildAt(i).findViewById(R.id.withhold_layout);
            assertTrue(input == null || !input.isShown());
        }
        // Repeats the small-up, large-down swipe; with all twelve loaded, the next page is empty
        // and only the toast appears.
        list.scrollBy(0, -200);
        list.scrollBy(0, 100_000);
        await(() -> "无更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
