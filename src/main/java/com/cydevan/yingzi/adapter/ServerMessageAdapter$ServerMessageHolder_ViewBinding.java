/*
 * Looks up the five row views of a server-message holder by resource ID and stores them in the
 * holder's fields, then clears them on unbind. The constructor fills the fields from the source
 * view. unbind nulls each field and the stored target, so calling it a second time throws
 * IllegalStateException.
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

public class ServerMessageAdapter$ServerMessageHolder_ViewBinding<T extends ServerMessageAdapter.ServerMessageHolder> implements Unbinder {
  protected T bindingTarget;

  @UiThread
  public ServerMessageAdapter$ServerMessageHolder_ViewBinding(T target, View source) {
    this.bindingTarget = target;

    // findRequiredViewAsType throws if the ID is absent from source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.mMsgIcon = Utils.findRequiredViewAsType(source, R.id.msg_icon, "field 'mMsgIcon'", ImageView.class);
    target.mMsgName = Utils.findRequiredViewAsType(source, R.id.msg_name, "field 'mMsgName'", EmojiconTextView.class);
    target.mMessageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'mMessageTime'", TextView.class);
    target.mRecentContact = Utils.findRequiredViewAsType(source, R.id.recent_contact, "field 'mRecentContact'", EmojiconTextView.class);
    target.mMessageUnreadCount = Utils.findRequiredViewAsType(source, R.id.message_unread_count, "field 'mMessageUnreadCount'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.bindingTarget;
    // bindingTarget is nulled at the end of the first unbind, which is what makes this check fail
    // on a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMsgIcon = null;
    target.mMsgName = null;
    target.mMessageTime = null;
    target.mRecentContact = null;
    target.mMessageUnreadCount = null;

    this.bindingTarget = null;
  }
}
