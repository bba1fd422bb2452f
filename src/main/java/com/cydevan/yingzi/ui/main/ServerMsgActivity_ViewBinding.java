/*
 * Binds the R.id.fragment FrameLayout into ServerMsgActivity.mFragment after the base binding
 * runs, and nulls it after the base unbind.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class ServerMsgActivity_ViewBinding<T extends ServerMsgActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ServerMsgActivity_ViewBinding(T target, View view) {
    super(target, view);

    target.mFragment = Utils.findRequiredViewAsType(view, R.id.fragment, "field 'mFragment'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets mFragment be cleared even if super.unbind() resets this.target.
    ServerMsgActivity target = this.target;

    super.unbind();

    target.mFragment = null;
  }
}
