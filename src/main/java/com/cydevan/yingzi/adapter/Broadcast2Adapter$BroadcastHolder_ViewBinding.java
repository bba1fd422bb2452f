/*
 * Binds and releases the five view fields of a broadcast row. These are the content view, the
 * operation bar, the appraised-users panel, the comment list and the container that wraps the last
 * two. The constructor looks each one up by id and checks its custom view type. unbind clears them
 * all along with the target.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.widget.BroadcastCommentView;
import com.cydevan.yingzi.widget.BroadcastFollowView;
import com.cydevan.yingzi.widget.BroadcastItemContentView;
import com.cydevan.yingzi.widget.BroadcastOperationView;

public class Broadcast2Adapter$BroadcastHolder_ViewBinding<T extends Broadcast2Adapter.BroadcastHolder> implements Unbinder {
  protected T target;

  @UiThread
  public Broadcast2Adapter$BroadcastHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected class. The quoted
    // field name is used in that message.
    target.mBroadcastContent = Utils.findRequiredViewAsType(source, R.id.broadcast_content, "field 'mBroadcastContent'", BroadcastItemContentView.class);
    target.mBroadcastOperation = Utils.findRequiredViewAsType(source, R.id.broadcast_operation, "field 'mBroadcastOperation'", BroadcastOperationView.class);
    target.mBroadcastAttend = Utils.findRequiredViewAsType(source, R.id.broadcast_attend, "field 'mBroadcastAttend'", BroadcastFollowView.class);
    target.mBroadcastCommentDetail = Utils.findRequiredViewAsType(source, R.id.broadcast_comment_detail, "field 'mBroadcastCommentDetail'", BroadcastCommentView.class);
    target.mLlBroadcast = Utils.findRequiredViewAsType(source, R.id.ll_broadcast, "field 'mLlBroadcast'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target before the fields is what lets a second call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer keeps references to the row's views.
    target.mBroadcastContent = null;
    target.mBroadcastOperation = null;
    target.mBroadcastAttend = null;
    target.mBroadcastCommentDetail = null;
    target.mLlBroadcast = null;
  }
}
