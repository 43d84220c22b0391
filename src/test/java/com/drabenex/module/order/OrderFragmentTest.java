/*
 * Tests the orders tab of MainActivity, opened at tab index 1, over contracts created on the
 * server. Helpers keep the activity and list in fields used within one test. They also build rows
 * with predictable names and mobiles, and simulate pull-to-refresh and scrolling to the end. The
 * tests cover a first load of ten rows, a refresh after a deduction, paging and the no-more-data
 * toast, and searching. They also cover a refresh that fails while the server is stopped, the page
 * stepping back after an empty page, and the empty prompt.
 */
package com.drabenex.module.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.StandInTest;
import com.drabenex.module.MainActivity;
import com.drabenex.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest extends StandInTest {
    private MainActivity activity;
    private RecyclerView list;
    /**
     * Id of the newest contract created, which row 0 shows; tests deduct it to watch row 0 change.
     */
    private int lastContractId;

    /**
     * Logs in, gives the user contracts named name0, name1, ... (mobiles 1390000000n, tradeType 1
     * and 2 by turns) and opens the orders tab.
     */
    private int openWithContracts(String mobile, int count) {
        // The name includes the count, so different counts register differently named users.
        int userId = loginAs("陈" + count, mobile, "pass").data.id;
        for (int i = 0; i < count; i++) {
            lastContractId = addContract(userId, i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(Constants.HOME_INDX, 1);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recyclerlist);
        // Waits only for the first rows to appear, not for a particular count.
        await(() -> list.getAdapter().getItemCount() > 0);
        return userId;
    }

    private static String name(int i) {
        // Adds i to the code point of the first character, so each index gives a distinct name.
        return "客户" + (char) ('甲' + i);
    }

    private static int addContract(int userId, int i) {
        // The mobile is 139 followed by i zero-padded to eight digits, for example i = 11 gives
        // 13900000011, shown as 139****0011. The trade type alternates 1, 2, 1, ..., so row 1 (i =
        // 10) has type 1, shown as 代扣.
        return server.addContract(userId, name(i), String.format("139%08d", i), "62220000" + i, 1 + i % 2, 1000, 3);
    }

    /**
     * Waits for the row to be bound but does not scroll, so callers read only rows already laid
     * out.
     */
    private String rowText(int position, int id) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void pullDown() {
        // R.id.recyclerView is the refresh frame around the list; the test treats its child 0 as
        // the header and child 1 as the content.
        pullDown(activity.findViewById(R.id.recyclerView));
    }

    /**
     * A swipe up to the list's end, from a little above it.
     */
    private void scrollToEnd() {
        // The small upward scroll first moves the list off its end, so the large scroll that
        // follows reaches the end again even when the list already rests there.
        list.scrollBy(0, -200);
        list.scrollBy(0, 100_000);
    }

    @Test
    public void theListLoadsRefreshesPagesAndSearches() {
        openWithContracts("13800000030", 12);
        // The deduction comes after the first load, so only a refresh can change row 0's status.
        server.deduct(lastContractId);
        // Twelve contracts fill the first page with ten rows.
        assertEquals(10, list.getAdapter().getItemCount());
        // newest first
        assertEquals(name(11) + "(139****0011)", rowText(0, R.id.name));
        assertEquals("代扣", rowText(1, R.id.order_type));
        // Row 1's contract has no deduction, so its order block is gone and its detail button is
        // hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.order_layout).getVisibility());
        assertFalse(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.detail_layout).isShown());

        pullDown();
        await(() -> rowText(0, R.id.order_status).equals("订单完成"));
        assertEquals("实际扣款 : 1000.0元", rowText(0, R.id.order_practical));

        // The first scroll to the end loads the last two rows; the second finds no more and shows
        // the toast.
        scrollToEnd();
        await(() -> list.getAdapter().getItemCount() == 12);
        scrollToEnd();
        await(() -> "无更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_search)).setText(name(2));
        click(activity.findViewById(R.id.search));
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(name(2) + "(139****0002)", rowText(0, R.id.name));
        ((EditText) activity.findViewById(R.id.et_search)).setText("无此人");
        click(activity.findViewById(R.id.search));
        TextView empty = activity.findViewById(R.id.recyclerlist_emptyview);
        await(() -> empty.isShown());
        assertEquals("亲，没有查到任何订单信息哦！", empty.getText().toString());
        ((EditText) activity.findViewById(R.id.et_search)).setText("");
        click(activity.findViewById(R.id.search));
        await(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(list.isShown());
    }

    @Test
    public void aFailedPullEndsAndTheNextPullRefreshes() {
        openWithContracts("13800000033", 1);
        // listen() sits in finally so the server runs again even if the wait fails, which later
        // steps and tests need.
        server.stop();
        try {
            pullDown();
            await(() -> "网络已断开, 请连接后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.listen();
        }
        // the "正在刷新..." header gone, the list back at the top
        ViewGroup frame = activity.findViewById(R.id.recyclerView);
        assertFalse(frame.getChildAt(0).isShown());
        assertEquals(0f, frame.getChildAt(1).getTranslationY(), 0f);
        // With the server back, a deduction and a second pull must update row 0, showing that the
        // failed pull released the refresh.
        server.deduct(lastContractId);
        pullDown();
        await(() -> rowText(0, R.id.order_status).equals("订单完成"));
    }

    @Test
    public void anEmptyPageStepsThePageBack() {
        // Eleven contracts put one row on page 2, so the next scroll to the end finds an empty
        // page.
        int userId = openWithContracts("13800000031", 11);
        scrollToEnd();
        await(() -> list.getAdapter().getItemCount() == 11);
        scrollToEnd();
        await(() -> "无更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // with 21 contracts page 3 holds one; had the page not stepped back, page 4 would be asked
        for (int i = 11; i < 21; i++) {
            addContract(userId, i);
        }
        scrollToEnd();
        // 11 rows already shown plus page 3's one row gives 12.
        await(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void withoutContractsTheEmptyPromptShows() {
        loginAs("陈零", "13800000032", "pass");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(Constants.HOME_INDX, 1);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TextView empty = activity.findViewById(R.id.recyclerlist_emptyview);
        // Without contracts the list never fills, so the wait is for the empty view, whose text
        // differs from the search's.
        await(empty::isShown);
        assertEquals("暂无订单", empty.getText().toString());
    }
}
