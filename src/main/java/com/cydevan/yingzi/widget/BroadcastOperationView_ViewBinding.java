/*
 * Binds the seven child views of a BroadcastOperationView by id into its fields, and nulls them
 * again on unbind. A second unbind throws because the target reference is cleared last.
 */
package com.cydevan.yingzi.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.widget.radius.RadiusTextView;

public class BroadcastOperationView_ViewBinding<T extends BroadcastOperationView> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread. A missing id, or a view not of the requested class, makes the lookup
   * throw with the quoted field description in its message.
   */
  @UiThread
  public BroadcastOperationView_ViewBinding(T target, View source) {
    this.target = target;

    target.mCloseNormalBroadcast = Utils.findRequiredViewAsType(source, R.id.close_normal_broadcast, "field 'mCloseNormalBroadcast'", TextView.class);
    target.mCloseNormalBroadcastNotice = Utils.findRequiredViewAsType(source, R.id.close_normal_broadcast_notice, "field 'mCloseNormalBroadcastNotice'", TextView.class);
    target.mBroadcastNormalOperation = Utils.findRequiredViewAsType(source, R.id.broadcast_normal_operation, "field 'mBroadcastNormalOperation'", LinearLayout.class);
    target.mEntryBroadcastOperation = Utils.findRequiredViewAsType(source, R.id.entry_broadcast_operation, "field 'mEntryBroadcastOperation'", TextView.class);
    // The view with this id must be a RadiusTextView, matching the type of the
    // mEntryBroadcastCheck field.
    target.mEntryBroadcastCheck = Utils.findRequiredViewAsType(source, R.id.entry_broadcast_check, "field 'mEntryBroadcastCheck'", RadiusTextView.class);
    target.mBroadcastEntryOperation = Utils.findRequiredViewAsType(source, R.id.broadcast_entry_operation, "field 'mBroadcastEntryOperation'", LinearLayout.class);
    target.mBroadcastStatusClose = Utils.findRequiredViewAsType(source, R.id.broadcast_normal_status_close, "field 'mBroadcastStatusClose'", TextView.class);
  }

  /**
   * Subclasses that override this must call it. After it runs the target's fields are null, so
   * initBroadcastInfo on that view would fail.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCloseNormalBroadcast = null;
    target.mCloseNormalBroadcastNotice = null;
    target.mBroadcastNormalOperation = null;
    target.mEntryBroadcastOperation = null;
    target.mEntryBroadcastCheck = null;
    target.mBroadcastEntryOperation = null;
    target.mBroadcastStatusClose = null;

    this.target = null;
  }
}
