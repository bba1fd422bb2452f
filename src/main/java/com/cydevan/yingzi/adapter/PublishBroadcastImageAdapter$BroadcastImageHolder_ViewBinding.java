/*
 * Wires the image, the delete icon and the video marker of one publish-image cell into a
 * BroadcastImageHolder, and later releases them. The constructor finds each view by id, casting
 * the image to ScaleImageView. unbind sets the three fields and the target to null, and throws if
 * called a second time.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.widget.ScaleImageView;

public class PublishBroadcastImageAdapter$BroadcastImageHolder_ViewBinding<T extends PublishBroadcastImageAdapter.BroadcastImageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PublishBroadcastImageAdapter$BroadcastImageHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, when the cell has no view with this id or the view is not a
    // ScaleImageView.
    target.mBroadcastImage = Utils.findRequiredViewAsType(source, R.id.broadcast_image, "field 'mBroadcastImage'", ScaleImageView.class);
    target.mBroadcastImageDelete = Utils.findRequiredViewAsType(source, R.id.broadcast_image_delete, "field 'mBroadcastImageDelete'", ImageView.class);
    target.mVideoShowState = Utils.findRequiredViewAsType(source, R.id.video_show_state, "field 'mVideoShowState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBroadcastImage = null;
    target.mBroadcastImageDelete = null;
    target.mVideoShowState = null;

    this.target = null;
  }
}
