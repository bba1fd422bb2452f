/*
 * Binds the one text view of a filter row to its holder and clears it again on unbind.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class BroadcastFilterAdapter$FilterHolder_ViewBinding<T extends BroadcastFilterAdapter.FilterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BroadcastFilterAdapter$FilterHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if tv_float_item is missing or is not a TextView.
    target.mFloatText = Utils.findRequiredViewAsType(source, R.id.tv_float_item, "field 'mFloatText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFloatText = null;
  }
}
