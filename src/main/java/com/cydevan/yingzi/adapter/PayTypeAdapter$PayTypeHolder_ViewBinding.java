/*
 * Binds the three views of one pay-type row into a PayTypeHolder and later releases them. The
 * constructor looks each view up by id in the row and stores it on the holder. unbind nulls those
 * fields and the target, so it can run only once.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class PayTypeAdapter$PayTypeHolder_ViewBinding<T extends PayTypeAdapter.PayTypeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PayTypeAdapter$PayTypeHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the row has no view with this id or
    // the view is not of the expected class.
    target.mPayTypeIcon = Utils.findRequiredViewAsType(source, R.id.pay_type_icon, "field 'mPayTypeIcon'", ImageView.class);
    target.mPayTypeName = Utils.findRequiredViewAsType(source, R.id.pay_type_name, "field 'mPayTypeName'", TextView.class);
    target.mPayTypeStatus = Utils.findRequiredViewAsType(source, R.id.pay_type_status, "field 'mPayTypeStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPayTypeIcon = null;
    target.mPayTypeName = null;
    target.mPayTypeStatus = null;

    this.target = null;
  }
}
