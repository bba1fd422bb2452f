/*
 * Connects a location-search row holder to its name and address TextViews, and nulls them again on
 * unbind. Missing ids or wrong view types make construction throw, and a second unbind throws
 * because target is already cleared.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class SearchListAdapter$SearchViewHolder_ViewBinding<T extends SearchListAdapter.SearchViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchListAdapter$SearchViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.rc_search_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.rc_search_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvAddress = null;

    this.target = null;
  }
}
