/*
 * ButterKnife binding for the list activity, layered on BaseActivity_ViewBinding. The parent
 * constructor runs first, then this one binds the three list views, and unbind clears them after
 * the parent's unbind.
 */
package com.cydevan.yingzi.base.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydevan.yingzi.R;

public class BaseRecyclerViewActivity_ViewBinding<T extends BaseRecyclerViewActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BaseRecyclerViewActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'mContentLayout'", XStateController.class);
  }

  @Override
  public void unbind() {
    // The target is copied before super.unbind(), so the list fields can still be cleared even if
    // the parent resets its reference.
    T target = this.target;
    super.unbind();

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mContentLayout = null;
  }
}
