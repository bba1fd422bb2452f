/*
 * Looks up broadcast_image and video_show_state in a BroadcastHolder's item view, stores them in
 * its fields, and nulls both on unbind. Unbinding drops the target, so a second unbind throws
 * IllegalStateException instead of running again.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class BroadcastImageAdapter$BroadcastHolder_ViewBinding<T extends BroadcastImageAdapter.BroadcastHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BroadcastImageAdapter$BroadcastHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not an ImageView.
    target.mBroadcastImage = Utils.findRequiredViewAsType(source, R.id.broadcast_image, "field 'mBroadcastImage'", ImageView.class);
    target.mVideoShowState = Utils.findRequiredViewAsType(source, R.id.video_show_state, "field 'mVideoShowState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBroadcastImage = null;
    target.mVideoShowState = null;

    this.target = null;
  }
}
