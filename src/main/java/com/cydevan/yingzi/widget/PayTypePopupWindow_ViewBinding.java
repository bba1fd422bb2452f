/*
 * Binds a PayTypePopupWindow's view fields to views found by ID under a source view, and clears
 * them again. The constructor fills the close icon, pay-type list, confirm button, shade layer and
 * amount text. unbind() nulls those fields and drops the target, so it can run only once per
 * binding.
 */
package com.cydevan.yingzi.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class PayTypePopupWindow_ViewBinding<T extends PayTypePopupWindow> implements Unbinder {
  protected T target;

  @UiThread
  public PayTypePopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.mPayTypeClose = Utils.findRequiredViewAsType(source, R.id.pay_type_close, "field 'mPayTypeClose'", ImageView.class);
    target.mPayTypeItem = Utils.findRequiredViewAsType(source, R.id.pay_type_item, "field 'mPayTypeItem'", RecyclerView.class);
    target.mPayConfirm = Utils.findRequiredViewAsType(source, R.id.pay_confirm, "field 'mPayConfirm'", Button.class);
    target.mPayTypeShade = Utils.findRequiredViewAsType(source, R.id.pay_type_shade, "field 'mPayTypeShade'", FrameLayout.class);
    target.mPayAmount = Utils.findRequiredViewAsType(source, R.id.pay_amount, "field 'mPayAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPayTypeClose = null;
    target.mPayTypeItem = null;
    target.mPayConfirm = null;
    target.mPayTypeShade = null;
    target.mPayAmount = null;

    this.target = null;
  }
}
