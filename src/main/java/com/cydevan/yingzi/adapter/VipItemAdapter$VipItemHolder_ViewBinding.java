/*
 * Fills the five view fields of a VipItemAdapter.VipItemHolder from one row's views and clears
 * them again. The constructor looks up each view by ID and stores it on target. unbind() sets
 * target to null first, so a second call throws instead of clearing twice.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class VipItemAdapter$VipItemHolder_ViewBinding<T extends VipItemAdapter.VipItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VipItemAdapter$VipItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the ID is not found under source or the view is not of the requested type, so a
    // layout change shows up at bind time.
    target.mVipTime = Utils.findRequiredViewAsType(source, R.id.vip_time, "field 'mVipTime'", TextView.class);
    target.mVipTimeDes = Utils.findRequiredViewAsType(source, R.id.vip_time_des, "field 'mVipTimeDes'", TextView.class);
    target.mVipPrice = Utils.findRequiredViewAsType(source, R.id.vip_price, "field 'mVipPrice'", TextView.class);
    target.mPreviousPrice = Utils.findRequiredViewAsType(source, R.id.previous_price, "field 'mPreviousPrice'", TextView.class);
    target.mVipItemBg = Utils.findRequiredViewAsType(source, R.id.vip_item_bg, "field 'mVipItemBg'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVipTime = null;
    target.mVipTimeDes = null;
    target.mVipPrice = null;
    target.mPreviousPrice = null;
    target.mVipItemBg = null;
  }
}
