/*
 * Fills the name text and the on/off switch of one push-setting row into a PushSettingHolder, and
 * clears them on unbind. Each view is looked up by id and cast to its field's class, and the
 * lookup throws if the view is absent. unbind nulls both fields and the target, so only the first
 * call succeeds.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.widget.SwitchView;

public class PushItemAdapter$PushSettingHolder_ViewBinding<T extends PushItemAdapter.PushSettingHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PushItemAdapter$PushSettingHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mPushItemName = Utils.findRequiredViewAsType(source, R.id.push_item_name, "field 'mPushItemName'", TextView.class);
    target.mPushItemStatus = Utils.findRequiredViewAsType(source, R.id.push_item_status, "field 'mPushItemStatus'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPushItemName = null;
    target.mPushItemStatus = null;

    this.target = null;
  }
}
