/*
 * Connects a photo-grid holder to its thumbnail ImageView, selection CheckBox and video-marker
 * ImageView, and clears those fields on unbind. Lookups throw when an id is absent or has the
 * wrong view type, and a second unbind throws because target is already null.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class RedPacketPhotoAdapter$RedPacketPhotoHolder_ViewBinding<T extends RedPacketPhotoAdapter.RedPacketPhotoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RedPacketPhotoAdapter$RedPacketPhotoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvPhotoLpsi = Utils.findRequiredViewAsType(source, R.id.iv_photo_lpsi, "field 'mIvPhotoLpsi'", ImageView.class);
    target.mCbPhotoLpsi = Utils.findRequiredViewAsType(source, R.id.cb_photo_lpsi, "field 'mCbPhotoLpsi'", CheckBox.class);
    target.mVideoShowState = Utils.findRequiredViewAsType(source, R.id.video_show_state, "field 'mVideoShowState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPhotoLpsi = null;
    target.mCbPhotoLpsi = null;
    target.mVideoShowState = null;

    // Dropping the holder reference lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
