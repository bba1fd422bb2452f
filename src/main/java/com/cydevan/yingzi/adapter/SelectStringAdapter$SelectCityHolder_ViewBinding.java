/*
 * Connects the select_city TextView of a string-picker row holder to its view and clears it on
 * unbind. The lookup throws for a missing id or a wrong view type, and a repeated unbind throws.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class SelectStringAdapter$SelectCityHolder_ViewBinding<T extends SelectStringAdapter.SelectCityHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectStringAdapter$SelectCityHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mSelectCity = Utils.findRequiredViewAsType(source, R.id.select_city, "field 'mSelectCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSelectCity = null;

    this.target = null;
  }
}
