/*
 * Binds the five views that UserAgreementActivity uses to the activity's fields by resource id:
 * the progress bar, the web view, the bottom bar and its two text actions. unbind clears them
 * again. Each lookup is required and typed, so a missing id or a view of another class makes the
 * constructor throw.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.ui.web.X5WebView;

public class UserAgreementActivity_ViewBinding<T extends UserAgreementActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public UserAgreementActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.tt_activity_webview_progressbar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.tt_activity_webview, "field 'webView'", X5WebView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.tv_un_agreement = Utils.findRequiredViewAsType(source, R.id.tv_un_agreement, "field 'tv_un_agreement'", TextView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local so its fields can still be nulled after super.unbind() runs.
    T target = this.target;
    super.unbind();

    target.progressBar = null;
    target.webView = null;
    target.ll_bottom = null;
    target.tv_un_agreement = null;
    target.tv_agreement = null;
  }
}
