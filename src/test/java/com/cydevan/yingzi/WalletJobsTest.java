/*
 * Robolectric tests that drive the VIP and wallet screens against the in-process backend held in
 * TestRoseBarApplication.backend.store. Each test logs in its own phone number, seeds that user's
 * Store.User record, builds the activity and clicks its views. It then polls with idleUntil,
 * because the screens only change after backend answers are posted back to the main looper.
 * Screens opened by a click are taken from TestRoseBarApplication.nextStartedActivity and built
 * with that intent, so extras such as pay_type reach them.
 */
package com.cydevan.yingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevan.yingzi.base.view.BaseRecyclerViewActivity;
import com.cydevan.yingzi.ui.login.OpenVipActivity;
import com.cydevan.yingzi.ui.main.ExchangeInfoActivity;
import com.cydevan.yingzi.ui.main.WalletActivity;
import com.cydevan.yingzi.ui.main.WithDrawCoinActivity;
import com.cydevan.yingzi.ui.main.WithDrawInputActivity;
import com.cydevan.yingzi.ui.main.WithDrawTradeAcivity;
import com.cydevan.yingzi.cache.UserCache;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Store;

/** Jobs of section 7 (VIP and wallet). */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /** Job 69: on the open-VIP screen a man pays the default VIP item with coins and becomes VIP. */
    @Test
    public void buyVipWithCoins() throws Exception {
        // A different phone number per test keeps each test's user apart from the others in the
        // shared store.
        TestRoseBarApplication.storeLogin("13780000069", 1);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13780000069");
        // The 100000 coins are moved in before the screen opens so the coin payment is covered;
        // job 75 skips this step to get the shortage case.
        TestRoseBarApplication.backend.store.moveCoins(me, 100000, "充值", null);
        OpenVipActivity open = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        RecyclerView items = open.findViewById(R.id.vip_item);
        // The item list fills only after the backend answers, and waiting for exactly three
        // children also makes sure child 0 exists before it is clicked.
        assertTrue(idleUntil(() -> items.getChildCount() == 3));
        assertEquals(View.VISIBLE, open.findViewById(R.id.vip_tips_layout).getVisibility());
        assertEquals("会员", ((TextView) open.findViewById(R.id.vip_tips)).getText().toString());
        items.getChildAt(0).performClick();
        open.findViewById(R.id.pay_confirm).performClick();

        // The backend flips vip to 1 when it settles the payment; checking only that coins fell
        // below 100000 keeps the test free of the item's price.
        assertTrue(idleUntil(() -> me.vip == 1));
        assertTrue(me.coins < 100000);
    }

    /** Job 70: the wallet's recharge sheet (prices in yuan) and pay-type popup order coins by Alipay; the order stays unpaid. */
    @Test
    public void rechargeCoins() throws Exception {
        TestRoseBarApplication.storeLogin("13780000070", 1);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13780000070");
        // The balance is recorded before ordering so the end can show that the unpaid order
        // credited nothing.
        long coins = me.coins;
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        wallet.findViewById(R.id.recharge_coin).performClick();

        // The recharge sheet is a dialog, so its list is looked up in the latest dialog and not in
        // the activity.
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.recharge_item);
        assertTrue(idleUntil(() -> items.getChildCount() > 0));
        assertEquals("¥6.00", ((TextView) items.getChildAt(0).findViewById(R.id.recharge_price)).getText().toString());
        items.getChildAt(0).performClick();
        // The pay-type chooser is a PopupWindow, found through the application shadow's latest
        // popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pay_confirm).performClick(); // Alipay is preselected

        // A match needs this user's uid, payType 1 and paid still false; orders left in the store
        // by other tests don't match.
        assertTrue(idleUntil(() -> TestRoseBarApplication.backend.store.orders.values().stream()
                .anyMatch(order -> order.uid == me.uid && order.payType == 1 && !order.paid)));
        assertEquals(coins, me.coins);
    }

    /** Job 71: the wallet's Alipay popup saves the payout account at the backend. */
    @Test
    public void bindAlipayAccount() throws Exception {
        TestRoseBarApplication.storeLogin("13780000071", 2);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13780000071");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        wallet.findViewById(R.id.bind_ali_account_layout).performClick();

        // The account form lives in the popup's content view, which is why its fields are searched
        // there.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.ali_account_id)).setText("pay@example.com");
        ((EditText) popup.findViewById(R.id.ali_account_name)).setText("张三");
        popup.findViewById(R.id.ali_account_confirm).performClick();

        // The popup's save goes through the backend, so the list is polled until the account shows
        // up; type 1 is the Alipay kind that job 72 also seeds.
        assertTrue(idleUntil(() -> !me.withdrawAccounts.isEmpty()));
        assertEquals("pay@example.com", me.withdrawAccounts.get(0).getAccountId());
        assertEquals(1, me.withdrawAccounts.get(0).getType());
    }

    /** Job 72: a VIP goes from the wallet to the withdraw screens, picks Alipay and applies to withdraw 200 coins. */
    @Test
    public void withdrawCoins() throws Exception {
        TestRoseBarApplication.storeLogin("13780000072", 2);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13780000072");
        // vip, earned and 500 coins are set on the store record so that a 200-coin withdrawal is
        // allowed and leaves 300.
        me.vip = 1;
        me.earned = 500;
        TestRoseBarApplication.backend.store.moveCoins(me, 500, "红包", null);
        // A bound Alipay account lets the input screen prefill the account field, which is waited
        // on further down.
        me.withdrawAccounts.add(RosebarWallet.WithDrawAccountInfo.newBuilder().setType(1).setAccountId("pay@example.com")
                .setAccountName("张三").build());
        // The client's cached login info is also marked VIP, so the cache agrees with the backend
        // record on VIP status.
        UserCache cache = UserCache.getInstance();
        RosebarCommon.UserDetailInfo info = cache.getLoginUserInfo();
        cache.setLoginUserInfo(info.toBuilder().setUserAuthLabelInfo(info.getUserAuthLabelInfo().toBuilder().setIsVip(1)).build());

        Robolectric.buildActivity(WalletActivity.class).setup().get().findViewById(R.id.with_draw_coin).performClick();
        Intent next = TestRoseBarApplication.nextStartedActivity();
        WithDrawCoinActivity coin = Robolectric.buildActivity(WithDrawCoinActivity.class, next).setup().get();
        RecyclerView types = coin.findViewById(R.id.with_draw_type);
        // Three withdrawal types are expected, and child 0 is the one that gives pay_type 1 in the
        // next intent.
        assertTrue(idleUntil(() -> types.getChildCount() == 3));
        types.getChildAt(0).performClick();
        coin.findViewById(R.id.with_draw).performClick();

        next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(1, next.getIntExtra("pay_type", 0));
        WithDrawInputActivity input = Robolectric.buildActivity(WithDrawInputActivity.class, next).setup().get();
        assertTrue(idleUntil(() -> ((EditText) input.findViewById(R.id.with_draw_ali_account_id)).length() > 0));
        // Until the balance answer is in, the screen clamps any amount typed to 0.
        assertTrue(idleUntil(() -> ((TextView) input.findViewById(R.id.with_draw_total_amount)).length() > 0));
        ((EditText) input.findViewById(R.id.with_draw_amount)).setText("200");
        // Clicking before the balance field has text would send a clamped amount of 0, so both
        // waits above come first.
        input.findViewById(R.id.with_draw).performClick();

        assertTrue(idleUntil(() -> !me.withdrawals.isEmpty()));
        assertEquals("200", me.withdrawals.get(0).getAmount());
        // 500 coins minus the 200 withdrawn gives 300.
        assertEquals(300, me.coins);
    }

    /** Job 73: the withdraw screen's record button opens the withdrawal history, which lists my withdrawal. */
    @Test
    public void withdrawalHistory() throws Exception {
        TestRoseBarApplication.storeLogin("13780000073", 2);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13780000073");
        // The withdrawal is written straight into the store, so the history needs no earlier
        // withdraw flow.
        me.withdrawals.add(RosebarWallet.WithDrawInfo.newBuilder().setFlowId(1).setAmount("100").setState(1)
                .setAccountId("pay@example.com").setCreateTime("2026-12-17 09:00:00").build());
        WithDrawCoinActivity coin = Robolectric.buildActivity(WithDrawCoinActivity.class).setup().get();
        coin.findViewById(R.id.with_draw_record).performClick();

        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(WithDrawTradeAcivity.class.getName(), next.getComponent().getClassName());
        BaseRecyclerViewActivity<?> history = Robolectric.buildActivity(WithDrawTradeAcivity.class, next).setup().get();
        // A count of exactly 1 matches the single seeded withdrawal.
        assertTrue(idleUntil(() -> history.mRecyclerView.getAdapter().getItemCount() == 1));
    }

    /** Job 74: the coin statement lists my balance changes. */
    @Test
    public void coinStatement() throws Exception {
        TestRoseBarApplication.storeLogin("13780000074", 1);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13780000074");
        TestRoseBarApplication.backend.store.moveCoins(me, 300, "充值", null);
        BaseRecyclerViewActivity<?> statement = Robolectric.buildActivity(ExchangeInfoActivity.class).setup().get();
        // The non-empty check stops the wait from passing on 0 == 0 before the statement has
        // loaded.
        assertTrue(idleUntil(() -> statement.mRecyclerView.getAdapter().getItemCount() == me.statement.size()
                && !me.statement.isEmpty()));
    }

    /** Job 75: a payment the coins don't cover brings the coin-shortage gate, whose "去充值" opens the wallet. */
    @Test
    public void coinShortageGateOpensWallet() throws Exception {
        TestRoseBarApplication.storeLogin("13780000075", 1);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13780000075");
        // No coins are moved in, so the default VIP item can't be paid and the shortage path is
        // taken.
        OpenVipActivity open = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        RecyclerView items = open.findViewById(R.id.vip_item);
        assertTrue(idleUntil(() -> items.getChildCount() == 3));
        items.getChildAt(0).performClick();
        open.findViewById(R.id.pay_confirm).performClick();

        // The waiting dialog shows first; the gate is the one with the alert's buttons.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive) != null));
        // alert_positive is the gate's "去充值" button.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());
        // vip stays 0 because the payment never went through.
        assertEquals(0, me.vip);
    }

    /** Runs the main looper until the condition holds (answers come from io threads), at most 10 s. */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 100 ms of looper time; the 50 ms real sleep gives io threads time to post
        // their answers before the next round.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        // Returning false after the last round makes the caller's assertTrue fail instead of
        // waiting forever.
        return false;
    }
}
