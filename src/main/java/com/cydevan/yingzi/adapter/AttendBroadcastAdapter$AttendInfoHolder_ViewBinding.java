/*
 * Binds and releases the six view fields of an attend-info row holder. The constructor finds each
 * view by id under the given root and casts it. It then stores the view in the matching holder
 * field. unbind reverses this by clearing every field and the stored target.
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

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class AttendBroadcastAdapter$AttendInfoHolder_ViewBinding<T extends AttendBroadcastAdapter.AttendInfoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AttendBroadcastAdapter$AttendInfoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or it has another type. The quoted
    // field name goes into that error message.
    target.mUserInfoIcon = Utils.findRequiredViewAsType(source, R.id.user_info_icon, "field 'mUserInfoIcon'", ImageView.class);
    target.mUserInfoIconBg = Utils.findRequiredViewAsType(source, R.id.user_info_icon_bg, "field 'mUserInfoIconBg'", ImageView.class);
    target.mUserInfoName = Utils.findRequiredViewAsType(source, R.id.user_info_name, "field 'mUserInfoName'", EmojiconTextView.class);
    target.mUserDetailInfo = Utils.findRequiredViewAsType(source, R.id.user_detail_info, "field 'mUserDetailInfo'", TextView.class);
    target.mApplyImage = Utils.findRequiredViewAsType(source, R.id.apply_image, "field 'mApplyImage'", ImageView.class);
    target.mApplyInfoTime = Utils.findRequiredViewAsType(source, R.id.apply_info_time, "field 'mApplyInfoTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind call finds null and throws rather
    // than passing silently.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.mUserInfoIcon = null;
    target.mUserInfoIconBg = null;
    target.mUserInfoName = null;
    target.mUserDetailInfo = null;
    target.mApplyImage = null;
    target.mApplyInfoTime = null;
  }
}
