/*
 * Binds the push settings RecyclerView into PushSettingActivity's mPushSetting by id and clears
 * that field again in unbind.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class PushSettingActivity_ViewBinding<T extends PushSettingActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PushSettingActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mPushSetting = Utils.findRequiredViewAsType(source, R.id.push_setting, "field 'mPushSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the field can still be cleared on the activity.
    T target = this.target;
    super.unbind();

    target.mPushSetting = null;
  }
}
