/*
 * Connects the three TextViews of a recharge row holder to the views in its inflated item layout,
 * and later disconnects them. The constructor fills the holder's fields, and unbind reverses that;
 * each binding can be cleared only once.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class RechargeItemAdapter$ViewHolder_ViewBinding<T extends RechargeItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RechargeItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not a TextView, so the
    // row layout must contain all three ids.
    target.mRechargeDescription = Utils.findRequiredViewAsType(source, R.id.recharge_description, "field 'mRechargeDescription'", TextView.class);
    target.mRechargePrice = Utils.findRequiredViewAsType(source, R.id.recharge_price, "field 'mRechargePrice'", TextView.class);
    target.mPreviousPrice = Utils.findRequiredViewAsType(source, R.id.previous_price, "field 'mPreviousPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRechargeDescription = null;
    target.mRechargePrice = null;
    target.mPreviousPrice = null;

    this.target = null;
  }
}
