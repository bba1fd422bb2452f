/*
 * Looks up the photo view and the three overlay ImageViews of an ImageHolder on construction and
 * nulls them all on unbind. Because bindingTarget is also cleared, a repeated unbind throws
 * IllegalStateException.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class UserImageAdapter$ImageHolder_ViewBinding<T extends UserImageAdapter.ImageHolder> implements Unbinder {
  protected T bindingTarget;

  @UiThread
  public UserImageAdapter$ImageHolder_ViewBinding(T target, View source) {
    this.bindingTarget = target;

    // Each lookup throws if its ID is missing from source or the view is not an ImageView.
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", ImageView.class);
    target.mVideoShowState = Utils.findRequiredViewAsType(source, R.id.video_show_state, "field 'mVideoShowState'", ImageView.class);
    target.mUserImageType = Utils.findRequiredViewAsType(source, R.id.user_image_type, "field 'mUserImageType'", ImageView.class);
    target.mIsMe = Utils.findRequiredViewAsType(source, R.id.is_me, "field 'mIsMe'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.bindingTarget;
    // Guards against unbinding twice, since the fields were already nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserImage = null;
    target.mVideoShowState = null;
    target.mUserImageType = null;
    target.mIsMe = null;

    this.bindingTarget = null;
  }
}
