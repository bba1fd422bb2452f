/*
 * Copies the comment_content, comment_user_icon and comment_name views of a CommentInfoHolder's
 * item view into its three fields; each lookup throws if the id is missing or the view has the
 * wrong type. unbind nulls the three fields and the target, so it can run only once, and a second
 * call throws IllegalStateException.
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

public class CommentInfoAdapter$CommentInfoHolder_ViewBinding<T extends CommentInfoAdapter.CommentInfoHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public CommentInfoAdapter$CommentInfoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mCommentContent'", TextView.class);
    target.mCommentUserIcon = Utils.findRequiredViewAsType(source, R.id.comment_user_icon, "field 'mCommentUserIcon'", ImageView.class);
    target.mCommentName = Utils.findRequiredViewAsType(source, R.id.comment_name, "field 'mCommentName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommentContent = null;
    target.mCommentUserIcon = null;
    target.mCommentName = null;

    this.target = null;
  }
}
