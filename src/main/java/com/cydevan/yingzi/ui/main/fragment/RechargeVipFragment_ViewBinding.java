/*
 * Connects RechargeVipFragment's four view fields and the confirm button's click to the inflated
 * layout, and undoes that connection. The constructor looks up each view by id, failing if one is
 * missing or of the wrong type, and sends pay_confirm clicks to target.onClick. unbind nulls the
 * fields, removes the listener, and throws if called a second time.
 */
package com.cydevan.yingzi.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class RechargeVipFragment_ViewBinding<T extends RechargeVipFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the confirm button so unbind can remove its click listener.
   */
  private View view2131231453;

  @UiThread
  public RechargeVipFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mVipPrivilege = Utils.findRequiredViewAsType(source, R.id.vip_privilege, "field 'mVipPrivilege'", RecyclerView.class);
    target.mVipItem = Utils.findRequiredViewAsType(source, R.id.vip_item, "field 'mVipItem'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pay_confirm, "field 'mPayConfirm' and method 'onClick'");
    target.mPayConfirm = Utils.castView(view, R.id.pay_confirm, "field 'mPayConfirm'", Button.class);
    view2131231453 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // processed, so a quick double tap does not send two pay requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPayAmount = Utils.findRequiredViewAsType(source, R.id.pay_amount, "field 'mPayAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVipPrivilege = null;
    target.mVipItem = null;
    target.mPayConfirm = null;
    target.mPayAmount = null;

    view2131231453.setOnClickListener(null);
    view2131231453 = null;

    this.target = null;
  }
}
