/*
 * Fills a GridHolder's two view fields by looking up grid_item_name and grid_item_icon in the item
 * view, and clears them again on unbind. The constructor runs once per holder. unbind can succeed
 * only once, since it drops its target and a second call throws IllegalStateException.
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

public class BroadcastGridAdapter$GridHolder_ViewBinding<T extends BroadcastGridAdapter.GridHolder> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails with an exception if the id is missing or the view has another
   * type.
   */
  @UiThread
  public BroadcastGridAdapter$GridHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mGridItemName = Utils.findRequiredViewAsType(source, R.id.grid_item_name, "field 'mGridItemName'", TextView.class);
    target.mGridItemIcon = Utils.findRequiredViewAsType(source, R.id.grid_item_icon, "field 'mGridItemIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridItemName = null;
    target.mGridItemIcon = null;

    this.target = null;
  }
}
