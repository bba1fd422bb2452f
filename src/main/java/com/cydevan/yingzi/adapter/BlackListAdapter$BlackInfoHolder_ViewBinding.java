/*
 * Binds and releases the four view fields of a blocked-user row holder. The constructor looks up
 * each view by id and type under the root view. unbind clears the fields and the target.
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

public class BlackListAdapter$BlackInfoHolder_ViewBinding<T extends BlackListAdapter.BlackInfoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BlackListAdapter$BlackInfoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or wrong view type makes this lookup throw, and the quoted field name appears
    // in the error.
    target.mUserInfoIcon = Utils.findRequiredViewAsType(source, R.id.user_info_icon, "field 'mUserInfoIcon'", ImageView.class);
    target.mUserInfoIconBg = Utils.findRequiredViewAsType(source, R.id.user_info_icon_bg, "field 'mUserInfoIconBg'", ImageView.class);
    target.mUserInfoName = Utils.findRequiredViewAsType(source, R.id.user_info_name, "field 'mUserInfoName'", EmojiconTextView.class);
    target.mCancelBlack = Utils.findRequiredViewAsType(source, R.id.cancel_black, "field 'mCancelBlack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserInfoIcon = null;
    target.mUserInfoIconBg = null;
    target.mUserInfoName = null;
    target.mCancelBlack = null;
  }
}
