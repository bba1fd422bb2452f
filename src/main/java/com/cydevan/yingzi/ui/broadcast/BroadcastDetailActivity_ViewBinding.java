/*
 * Binds the activity's mBroadcastInfo field to the broadcast_info view found in the given source.
 * unbind lets the base binding clear its own fields first, then clears this one.
 */
package com.cydevan.yingzi.ui.broadcast;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.widget.BroadcastView;

public class BroadcastDetailActivity_ViewBinding<T extends BroadcastDetailActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BroadcastDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Fails with the quoted field name if the view is missing or is not a BroadcastView.
    target.mBroadcastInfo = Utils.findRequiredViewAsType(source, R.id.broadcast_info, "field 'mBroadcastInfo'", BroadcastView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mBroadcastInfo = null;
  }
}
