/*
 * Sets and clears the one image field of a UserInfoDynamicImageAdapter.DynamicHolder. The
 * constructor finds dynamic_new_icon in the row view as an ImageView; unbind nulls it and the
 * holder reference, so a second unbind throws.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class UserInfoDynamicImageAdapter$DynamicHolder_ViewBinding<T extends UserInfoDynamicImageAdapter.DynamicHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoDynamicImageAdapter$DynamicHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row view lacks this id or it is not an ImageView.
    target.mDynamicNewIcon = Utils.findRequiredViewAsType(source, R.id.dynamic_new_icon, "field 'mDynamicNewIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDynamicNewIcon = null;

    this.target = null;
  }
}
