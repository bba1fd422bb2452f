/*
 * Looks up the single city_name TextView of a CityHolder on construction and nulls it on unbind; a
 * second unbind throws IllegalStateException because the target is cleared the first time.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class StringAdapter$CityHolder_ViewBinding<T extends StringAdapter.CityHolder> implements Unbinder {
  protected T bindingTarget;

  @UiThread
  public StringAdapter$CityHolder_ViewBinding(T target, View source) {
    this.bindingTarget = target;

    // Throws if city_name is missing from source or is not a TextView.
    target.mCityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'mCityName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.bindingTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCityName = null;

    this.bindingTarget = null;
  }
}
