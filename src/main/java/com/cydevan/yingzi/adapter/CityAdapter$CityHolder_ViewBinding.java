/*
 * Stores the city_name TextView of a CityHolder's item view in its mCityName field, and throws if
 * that view is absent or not a TextView. unbind clears the field and drops the target, so calling
 * unbind again throws IllegalStateException.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class CityAdapter$CityHolder_ViewBinding<T extends CityAdapter.CityHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CityAdapter$CityHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mCityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'mCityName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCityName = null;

    this.target = null;
  }
}
