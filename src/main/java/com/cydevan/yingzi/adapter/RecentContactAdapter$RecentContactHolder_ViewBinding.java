/*
 * Connects the seven views of one recent-contact row to a RecentContactHolder, and disconnects
 * them again. These views are images, emoji-capable texts and plain labels. The constructor
 * resolves each view by id from the row. unbind nulls every field and then the target.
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

public class RecentContactAdapter$RecentContactHolder_ViewBinding<T extends RecentContactAdapter.RecentContactHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecentContactAdapter$RecentContactHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
    target.mUserIconBg = Utils.findRequiredViewAsType(source, R.id.user_icon_bg, "field 'mUserIconBg'", ImageView.class);
    // The name and last-message fields need EmojiconTextView, so a plain TextView under these ids
    // makes the lookup throw.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", EmojiconTextView.class);
    target.mDeleteContact = Utils.findRequiredViewAsType(source, R.id.delete_contact, "field 'mDeleteContact'", ImageView.class);
    target.mMessageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'mMessageTime'", TextView.class);
    target.mRecentContact = Utils.findRequiredViewAsType(source, R.id.recent_contact, "field 'mRecentContact'", EmojiconTextView.class);
    target.mMessageUnreadCount = Utils.findRequiredViewAsType(source, R.id.message_unread_count, "field 'mMessageUnreadCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target doubles as the bound flag: it is null after the first unbind, so any later call
    // throws instead of silently passing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserIcon = null;
    target.mUserIconBg = null;
    target.mUserName = null;
    target.mDeleteContact = null;
    target.mMessageTime = null;
    target.mRecentContact = null;
    target.mMessageUnreadCount = null;

    this.target = null;
  }
}
