/*
 * Binds the profile screen's progress bar and web view into the activity's fields, and clears both
 * fields in unbind(). No click listeners are attached, so no views need to be kept.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.widget.SwapshopWebView;

public class ShowUserInfoActivity_ViewBinding<T extends ShowUserInfoActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ShowUserInfoActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mTtActivityWebviewProgressbar = Utils.findRequiredViewAsType(source, R.id.tt_activity_webview_progressbar, "field 'mTtActivityWebviewProgressbar'", ProgressBar.class);
    target.mTtActivityWebview = Utils.findRequiredViewAsType(source, R.id.tt_activity_webview, "field 'mTtActivityWebview'", SwapshopWebView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so both fields can still be cleared through this copy.
    T target = this.target;
    super.unbind();

    target.mTtActivityWebviewProgressbar = null;
    target.mTtActivityWebview = null;
  }
}
