/*
 * Binds the wallet screen's views from a layout root onto a WalletActivity's fields. Clicks on the
 * recharge button, the withdraw button and the account-binding row all go to the activity's single
 * onClick. The constructor runs after the base binding and resolves each id, failing when a view
 * is absent or has the wrong type. unbind must follow once: it clears the fields after the base
 * unbind and detaches the three listeners it kept references to.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class WalletActivity_ViewBinding<T extends WalletActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Only the clickable views are kept, so that unbind can remove their listeners; the other
     * bound views get no listener and need no field.
     */
    private View rechargeCoinView;
    private View withDrawCoinView;
    private View bindAliAccountLayoutView;

    @UiThread
    public WalletActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Reused for each clickable view: it is looked up untyped, cast into the typed field,
        // stored for unbind, then given a listener.
        View view;
        target.mCoinAmount = Utils.findRequiredViewAsType(source, R.id.coin_amount, "field 'mCoinAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.recharge_coin, "field 'mRechargeCoin' and method 'onClick'");
        target.mRechargeCoin = Utils.castView(view, R.id.recharge_coin, "field 'mRechargeCoin'", Button.class);
        rechargeCoinView = view;
        // After one click the debouncing listener ignores further clicks until the main thread
        // re-enables it. The source view is passed on so that onClick can tell the three views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.mCoinAvailableAmount = Utils.findRequiredViewAsType(source, R.id.coin_available_amount, "field 'mCoinAvailableAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.with_draw_coin, "field 'mWithDrawCoin' and method 'onClick'");
        target.mWithDrawCoin = Utils.castView(view, R.id.with_draw_coin, "field 'mWithDrawCoin'", Button.class);
        withDrawCoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.mBindAliAccount = Utils.findRequiredViewAsType(source, R.id.bind_ali_account, "field 'mBindAliAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bind_ali_account_layout, "field 'mBindAliAccountLayout' and method 'onClick'");
        target.mBindAliAccountLayout = Utils.castView(view, R.id.bind_ali_account_layout, "field 'mBindAliAccountLayout'", RelativeLayout.class);
        bindAliAccountLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.mCoinWithDraw = Utils.findRequiredViewAsType(source, R.id.coin_with_draw, "field 'mCoinWithDraw'", LinearLayout.class);
        target.mWalletInfoLayout = Utils.findRequiredViewAsType(source, R.id.wallet_info_layout, "field 'mWalletInfoLayout'", LinearLayout.class);
        // This divider is bound as a plain View, with no type check.
        target.mWalletInfoSplit = Utils.findRequiredView(source, R.id.wallet_info_split, "field 'mWalletInfoSplit'");
    }

    @Override
    public void unbind() {
        // Captured before super.unbind so the fields can still be cleared, whatever the base
        // unbind does to its own reference.
        T target = this.target;

        super.unbind();

        target.mCoinAmount = null;
        target.mRechargeCoin = null;
        target.mCoinAvailableAmount = null;
        target.mWithDrawCoin = null;
        target.mBindAliAccount = null;
        target.mBindAliAccountLayout = null;
        target.mCoinWithDraw = null;
        target.mWalletInfoLayout = null;
        target.mWalletInfoSplit = null;

        // Each listener is removed before its view reference is dropped. unbind must run only
        // once, because a second call would find these fields null.
        rechargeCoinView.setOnClickListener(null);
        rechargeCoinView = null;
        withDrawCoinView.setOnClickListener(null);
        withDrawCoinView = null;
        bindAliAccountLayoutView.setOnClickListener(null);
        bindAliAccountLayoutView = null;
    }
}
