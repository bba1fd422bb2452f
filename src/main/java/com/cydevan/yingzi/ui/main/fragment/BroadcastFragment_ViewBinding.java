/*
 * Wires a BroadcastFragment to its layout. Four required views go to its list, refresh, header and
 * filter-bar fields. The four filter-row layouts share one debounced click handler,
 * target.onclick. The four filter labels are gathered into mFilterTexts in time, area, sex, user
 * order. unbind clears every field and listener and then drops the target, so a second call
 * throws.
 */
package com.cydevan.yingzi.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.widget.HeaderView;

public class BroadcastFragment_ViewBinding<T extends BroadcastFragment> implements Unbinder {
  /**
   * Held until unbind and set to null there; that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each row layout is kept in a field only so that unbind can detach its click listener.
   */
  private View timeLayoutView;

  private View areaLayoutView;

  private View sexLayoutView;

  private View userLayoutView;

  @UiThread
  public BroadcastFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mBroadcastContent = Utils.findRequiredViewAsType(source, R.id.broadcast_content, "field 'mBroadcastContent'", RecyclerView.class);
    target.mBroadcastRefreshLayout = Utils.findRequiredViewAsType(source, R.id.broadcast_refresh_layout, "field 'mBroadcastRefreshLayout'", SmartRefreshLayout.class);
    target.mBroadcastHeader = Utils.findRequiredViewAsType(source, R.id.broadcast_header, "field 'mBroadcastHeader'", HeaderView.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.broadcast_filter_layout, "field 'mFilterLayout'", LinearLayout.class);
    // All four rows share the same handler, and the tapped view is passed through as v. The
    // fragment's onclick therefore receives whichever row was clicked.
    View view;
    view = Utils.findRequiredView(source, R.id.broadcast_filter_time_layout, "method 'onclick'");
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.broadcast_filter_area_layout, "method 'onclick'");
    areaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.broadcast_filter_sex_layout, "method 'onclick'");
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.broadcast_filter_user_layout, "method 'onclick'");
    userLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Array order follows the argument order: index 0 is time, 1 area, 2 sex, 3 user. Each lookup
    // is required, so a missing id makes binding fail here rather than leaving a null slot.
    target.mFilterTexts = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.broadcast_filter_time, "field 'mFilterTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.broadcast_filter_area, "field 'mFilterTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.broadcast_filter_sex, "field 'mFilterTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.broadcast_filter_user, "field 'mFilterTexts'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because the last step of this method sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBroadcastContent = null;
    target.mBroadcastRefreshLayout = null;
    target.mBroadcastHeader = null;
    target.mFilterLayout = null;
    target.mFilterTexts = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    areaLayoutView.setOnClickListener(null);
    areaLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    userLayoutView.setOnClickListener(null);
    userLayoutView = null;

    this.target = null;
  }
}
