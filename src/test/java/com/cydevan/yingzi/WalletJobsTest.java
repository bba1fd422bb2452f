package com.cydevan.yingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cydevan.yingzi.base.view.BaseRecyclerViewActivity;
import com.cydevan.yingzi.ui.main.ExchangeInfoActivity;
import com.cydevan.yingzi.ui.main.WalletActivity;
import com.cydevan.yingzi.ui.main.WithDrawCoinActivity;
import com.cydevan.yingzi.ui.main.WithDrawTradeAcivity;
import com.telvivio.rosebar.protobuf.RosebarWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Store;

/** Jobs of section 7 (VIP and wallet). */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /** Job 71: the wallet's Alipay popup saves the payout account at the backend. */
    @Test
    public void bindAlipayAccount() throws Exception {
        TestRoseBarApplication.storeLogin("13754000071", 2);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13754000071");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        wallet.findViewById(R.id.bind_ali_account_layout).performClick();

        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.ali_account_id)).setText("pay@example.com");
        ((EditText) popup.findViewById(R.id.ali_account_name)).setText("张三");
        popup.findViewById(R.id.ali_account_confirm).performClick();

        assertTrue(idleUntil(() -> !me.withdrawAccounts.isEmpty()));
        assertEquals("pay@example.com", me.withdrawAccounts.get(0).getAccountId());
        assertEquals(1, me.withdrawAccounts.get(0).getType());
    }

    /** Job 73: the withdraw screen's record button opens the withdrawal history, which lists my withdrawal. */
    @Test
    public void withdrawalHistory() throws Exception {
        TestRoseBarApplication.storeLogin("13754000073", 2);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13754000073");
        me.withdrawals.add(RosebarWallet.WithDrawInfo.newBuilder().setFlowId(1).setAmount("100").setState(1)
                .setAccountId("pay@example.com").setCreateTime("2026-12-17 09:00:00").build());
        WithDrawCoinActivity coin = Robolectric.buildActivity(WithDrawCoinActivity.class).setup().get();
        coin.findViewById(R.id.with_draw_record).performClick();

        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(WithDrawTradeAcivity.class.getName(), next.getComponent().getClassName());
        BaseRecyclerViewActivity<?> history = Robolectric.buildActivity(WithDrawTradeAcivity.class, next).setup().get();
        assertTrue(idleUntil(() -> history.mRecyclerView.getAdapter().getItemCount() == 1));
    }

    /** Job 74: the coin statement lists my balance changes. */
    @Test
    public void coinStatement() throws Exception {
        TestRoseBarApplication.storeLogin("13754000074", 1);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13754000074");
        TestRoseBarApplication.backend.store.moveCoins(me, 300, "充值", null);
        BaseRecyclerViewActivity<?> statement = Robolectric.buildActivity(ExchangeInfoActivity.class).setup().get();
        assertTrue(idleUntil(() -> statement.mRecyclerView.getAdapter().getItemCount() == me.statement.size()
                && !me.statement.isEmpty()));
    }

    /** Runs the main looper until the condition holds (answers come from io threads), at most 10 s. */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
