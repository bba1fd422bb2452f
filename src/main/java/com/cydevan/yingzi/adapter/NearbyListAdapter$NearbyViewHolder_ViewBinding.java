/*
 * Connects a NearbyViewHolder to its name, address and check-mark views. The constructor finds
 * each by id in the source view and stores it in the holder, and unbind clears the three fields
 * and then the target. Every lookup is required, so a row layout lacking one of these ids fails
 * when binding. A second unbind throws, since target is already null.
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

public class NearbyListAdapter$NearbyViewHolder_ViewBinding<T extends NearbyListAdapter.NearbyViewHolder> implements
        Unbinder {
  protected T target;

  @UiThread
  public NearbyListAdapter$NearbyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNearbyName = Utils.findRequiredViewAsType(source, R.id.rc_nearby_name, "field 'tvNearbyName'",
        TextView.class);
    target.tvNearbyAddress = Utils.findRequiredViewAsType(source, R.id.rc_nearby_address, "field 'tvNearbyAddress'",
        TextView.class);
    target.ivNearbyChecked = Utils.findRequiredViewAsType(source, R.id.rc_nearby_checked, "field 'ivNearbyChecked'",
        ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNearbyName = null;
    target.tvNearbyAddress = null;
    target.ivNearbyChecked = null;

    this.target = null;
  }
}
