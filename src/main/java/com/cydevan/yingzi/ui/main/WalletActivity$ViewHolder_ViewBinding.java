/*
 * Attaches the coin-balance text and the recharge list from the recharge dialog layout to a
 * WalletActivity.ViewHolder. unbind nulls both fields and the target, so a second call throws.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class WalletActivity$ViewHolder_ViewBinding<T extends WalletActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WalletActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // has another class.
    target.mCoinAmount = Utils.findRequiredViewAsType(source, R.id.coin_amount, "field 'mCoinAmount'", TextView.class);
    target.mRechargeItem = Utils.findRequiredViewAsType(source, R.id.recharge_item, "field 'mRechargeItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCoinAmount = null;
    target.mRechargeItem = null;

    this.target = null;
  }
}
