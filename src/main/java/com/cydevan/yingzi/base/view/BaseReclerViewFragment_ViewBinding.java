/*
 * ButterKnife binding for the list fragment. The constructor looks up the three required views in
 * the inflated layout and assigns them to the fragment's public fields, and unbind clears those
 * fields again.
 */
package com.cydevan.yingzi.base.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydevan.yingzi.R;

public class BaseReclerViewFragment_ViewBinding<T extends BaseReclerViewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseReclerViewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'mContentLayout'", XStateController.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws. The target reference is cleared before the fields so the binding no
    // longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mContentLayout = null;
  }
}
