/*
 * Binds the child views of a UserCommonInfoView to its annotated fields and later clears them. The
 * constructor looks up each id under source and assigns the cast view to the matching field.
 * unbind nulls those fields and drops the target, so a second unbind throws.
 */
package com.cydevan.yingzi.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class UserCommonInfoView_ViewBinding<T extends UserCommonInfoView> implements Unbinder {
  protected T target;

  @UiThread
  public UserCommonInfoView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field from the description string, so a layout that loses one of these ids fails at bind
    // time.
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
    target.mUserInfoName = Utils.findRequiredViewAsType(source, R.id.user_info_name, "field 'mUserInfoName'", EmojiconTextView.class);
    target.mUserVipStatus = Utils.findRequiredViewAsType(source, R.id.user_vip_status, "field 'mUserVipStatus'", ImageView.class);
    target.mUserInfoNameLayout = Utils.findRequiredViewAsType(source, R.id.user_info_name_layout, "field 'mUserInfoNameLayout'", LinearLayout.class);
    target.mUserInfoDes = Utils.findRequiredViewAsType(source, R.id.user_info_des, "field 'mUserInfoDes'", EmojiconTextView.class);
    target.mUserInfoDatePosition = Utils.findRequiredViewAsType(source, R.id.user_info_date_position, "field 'mUserInfoDatePosition'", TextView.class);
    target.mStatusDes = Utils.findRequiredViewAsType(source, R.id.status_des, "field 'mStatusDes'", TextView.class);
    target.mUserLikeStatus = Utils.findRequiredViewAsType(source, R.id.user_like_status, "field 'mUserLikeStatus'", ImageView.class);
    target.mUserInfoStatus = Utils.findRequiredViewAsType(source, R.id.user_info_status, "field 'mUserInfoStatus'", ImageView.class);
    target.mUserInfoStatusDes = Utils.findRequiredViewAsType(source, R.id.user_info_status_des, "field 'mUserInfoStatusDes'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, which makes this check the guard against
    // unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the view references held by the target.
    target.mUserIcon = null;
    target.mUserInfoName = null;
    target.mUserVipStatus = null;
    target.mUserInfoNameLayout = null;
    target.mUserInfoDes = null;
    target.mUserInfoDatePosition = null;
    target.mStatusDes = null;
    target.mUserLikeStatus = null;
    target.mUserInfoStatus = null;
    target.mUserInfoStatusDes = null;

    this.target = null;
  }
}
