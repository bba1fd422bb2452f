/*
 * Binds the four composite children of BroadcastView by id and clears them on unbind. Each lookup
 * requires the view to be of its custom widget class.
 */
package com.cydevan.yingzi.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class BroadcastView_ViewBinding<T extends BroadcastView> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. An absent id or a mismatched class throws, naming the quoted field.
   */
  @UiThread
  public BroadcastView_ViewBinding(T target, View source) {
    this.target = target;

    target.mBroadcastContent = Utils.findRequiredViewAsType(source, R.id.broadcast_content, "field 'mBroadcastContent'", BroadcastItemContentView.class);
    target.mBroadcastOperation = Utils.findRequiredViewAsType(source, R.id.broadcast_operation, "field 'mBroadcastOperation'", BroadcastOperationView.class);
    target.mBroadcastAttend = Utils.findRequiredViewAsType(source, R.id.broadcast_attend, "field 'mBroadcastAttend'", BroadcastFollowView.class);
    target.mBroadcastCommentDetail = Utils.findRequiredViewAsType(source, R.id.broadcast_comment_detail, "field 'mBroadcastCommentDetail'", BroadcastCommentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeated unbind throws here, because target is nulled only after the fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBroadcastContent = null;
    target.mBroadcastOperation = null;
    target.mBroadcastAttend = null;
    target.mBroadcastCommentDetail = null;

    this.target = null;
  }
}
