/*
 * Butter Knife binding for UserInfoActivity.UserContactHolder. The constructor looks up each
 * required view in the inflated contact layout and stores it in the holder's matching field;
 * unbind clears those fields again. The holder is kept in target between the two calls, so unbind
 * works only once: a second call finds target null and throws IllegalStateException.
 */
package com.cydevan.yingzi.ui.main;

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

// Generated code from Butter Knife. Do not modify!
public class UserInfoActivity$UserContactHolder_ViewBinding<T extends UserInfoActivity.UserContactHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoActivity$UserContactHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when an id is missing or its view has another type,
    // naming the field in the message, so every id listed here must exist in the inflated layout.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", EmojiconTextView.class);
    target.mSplit = Utils.findRequiredViewAsType(source, R.id.split, "field 'mSplit'", LinearLayout.class);
    target.mContactQq = Utils.findRequiredViewAsType(source, R.id.contact_qq, "field 'mContactQq'", EmojiconTextView.class);
    target.mContactQqCopy = Utils.findRequiredViewAsType(source, R.id.contact_qq_copy, "field 'mContactQqCopy'", TextView.class);
    target.mContactTitle = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mContactTitle'", TextView.class);
    target.mContactQqLayout = Utils.findRequiredViewAsType(source, R.id.contact_qq_layout, "field 'mContactQqLayout'", LinearLayout.class);
    target.mContactWechat = Utils.findRequiredViewAsType(source, R.id.contact_wechat, "field 'mContactWechat'", EmojiconTextView.class);
    target.mContactWechatCopy = Utils.findRequiredViewAsType(source, R.id.contact_wechat_copy, "field 'mContactWechatCopy'", TextView.class);
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
    target.mUserIconBg = Utils.findRequiredViewAsType(source, R.id.user_icon_bg, "field 'mUserIconBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the holder's references to the views, so the holder no longer
    // reaches the inflated layout after unbind.
    target.mUserName = null;
    target.mSplit = null;
    target.mContactQq = null;
    target.mContactQqCopy = null;
    target.mContactTitle = null;
    target.mContactQqLayout = null;
    target.mContactWechat = null;
    target.mContactWechatCopy = null;
    target.mUserIcon = null;
    target.mUserIconBg = null;

    this.target = null;
  }
}
