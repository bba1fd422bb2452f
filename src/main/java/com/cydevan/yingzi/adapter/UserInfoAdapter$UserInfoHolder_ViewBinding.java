/*
 * Fills the view fields of a UserInfoAdapter.UserInfoHolder from a row view and later clears them.
 * The constructor looks up each of the thirteen views by its resource id, checks its type and
 * stores it on the holder. unbind nulls the same fields and drops the holder reference, so it
 * works once per binding: a second call finds target null and throws IllegalStateException.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.widget.radius.RadiusTextView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class UserInfoAdapter$UserInfoHolder_ViewBinding<T extends UserInfoAdapter.UserInfoHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; it stays referenced until unbind sets it to null, and that
   * null is the marker that bindings were cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, with source being the row view that contains every id looked up
   * below.
   */
  @UiThread
  public UserInfoAdapter$UserInfoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name is only used in that error message.
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
    target.mUserOperationMenu = Utils.findRequiredViewAsType(source, R.id.user_operation_menu, "field 'mUserOperationMenu'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", EmojiconTextView.class);
    target.mUserInfoStatus = Utils.findRequiredViewAsType(source, R.id.user_info_status, "field 'mUserInfoStatus'", ImageView.class);
    target.mUserCity = Utils.findRequiredViewAsType(source, R.id.user_city, "field 'mUserCity'", RadiusTextView.class);
    target.mUserAge = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'mUserAge'", RadiusTextView.class);
    target.mUserConstellation = Utils.findRequiredViewAsType(source, R.id.user_constellation, "field 'mUserConstellation'", RadiusTextView.class);
    target.mUserWeight = Utils.findRequiredViewAsType(source, R.id.user_weight, "field 'mUserWeight'", RadiusTextView.class);
    target.mUserCityLayout = Utils.findRequiredViewAsType(source, R.id.user_city_layout, "field 'mUserCityLayout'", LinearLayout.class);
    target.mUserHeight = Utils.findRequiredViewAsType(source, R.id.user_height, "field 'mUserHeight'", RadiusTextView.class);
    target.mUserDistance = Utils.findRequiredViewAsType(source, R.id.user_distance, "field 'mUserDistance'", RadiusTextView.class);
    target.mUserOnline = Utils.findRequiredViewAsType(source, R.id.user_online, "field 'mUserOnline'", ImageView.class);
    target.mUserPayPhoto = Utils.findRequiredViewAsType(source, R.id.user_pay_photo, "field 'mUserPayPhoto'", RadiusTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the clearing below all work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserIcon = null;
    target.mUserOperationMenu = null;
    target.mUserName = null;
    target.mUserInfoStatus = null;
    target.mUserCity = null;
    target.mUserAge = null;
    target.mUserConstellation = null;
    target.mUserWeight = null;
    target.mUserCityLayout = null;
    target.mUserHeight = null;
    target.mUserDistance = null;
    target.mUserOnline = null;
    target.mUserPayPhoto = null;

    // Cleared last, after the fields, so a later unbind call takes the throwing branch above.
    this.target = null;
  }
}
