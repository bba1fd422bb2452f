/*
 * Connects seven view fields of a BaseActivity to their views by id and later clears them. The
 * constructor looks each id up in source and assigns it to the target. unbind nulls the same
 * fields and the held target, so it may run only once.
 */
package com.cydevan.yingzi.base.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.widget.HeaderView;

public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes Utils throw, naming
    // the field from the description string.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mHeaderSplit = Utils.findRequiredView(source, R.id.header_split, "field 'mHeaderSplit'");
    target.mBaseTitleLayout = Utils.findRequiredViewAsType(source, R.id.base_title_layout, "field 'mBaseTitleLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLinearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'mLinearlayout'", LinearLayout.class);
    target.mBaseContentLayout = Utils.findRequiredViewAsType(source, R.id.base_content_layout, "field 'mBaseContentLayout'", LinearLayout.class);
    target.mActivityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mActivityMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws; subclasses overriding unbind must call
    // this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderView = null;
    target.mHeaderSplit = null;
    target.mBaseTitleLayout = null;
    target.mToolbar = null;
    target.mLinearlayout = null;
    target.mBaseContentLayout = null;
    target.mActivityMain = null;

    this.target = null;
  }
}
