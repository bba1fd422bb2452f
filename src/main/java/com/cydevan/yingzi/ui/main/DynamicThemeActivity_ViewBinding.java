/*
 * Binds the DynamicThemeActivity layout. The broadcast list, its SmartRefreshLayout, the filter
 * list and the four filter labels become activity fields. The four filter container layouts get
 * click listeners that forward to the activity's onclick. unbind clears the fields and removes
 * those listeners.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class DynamicThemeActivity_ViewBinding<T extends DynamicThemeActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These four containers are kept here only for their listeners; the activity holds no field for
   * them.
   */
  private View viewFilterTimeLayout;

  private View viewFilterAreaLayout;

  private View viewFilterSexLayout;

  private View viewFilterUserLayout;

  @UiThread
  public DynamicThemeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Each field lookup checks the id and the class together, so a layout that changes a view's
    // type fails at bind time.
    target.mBroadcastContent = Utils.findRequiredViewAsType(source, R.id.broadcast_content, "field 'mBroadcastContent'", RecyclerView.class);
    target.mBroadcastRefreshLayout = Utils.findRequiredViewAsType(source, R.id.broadcast_refresh_layout, "field 'mBroadcastRefreshLayout'", SmartRefreshLayout.class);
    target.mBroadcastFilter = Utils.findRequiredViewAsType(source, R.id.broadcast_filter, "field 'mBroadcastFilter'", RecyclerView.class);
    target.mFilterTime = Utils.findRequiredViewAsType(source, R.id.broadcast_filter_time, "field 'mFilterTime'", TextView.class);
    target.mFilterArea = Utils.findRequiredViewAsType(source, R.id.broadcast_filter_area, "field 'mFilterArea'", TextView.class);
    target.mFilterSex = Utils.findRequiredViewAsType(source, R.id.broadcast_filter_sex, "field 'mFilterSex'", TextView.class);
    target.mFilterUser = Utils.findRequiredViewAsType(source, R.id.broadcast_filter_user, "field 'mFilterUser'", TextView.class);
    // The container's lookup message names only the method, because it is bound for clicks and not
    // as a field.
    view = Utils.findRequiredView(source, R.id.broadcast_filter_time_layout, "method 'onclick'");
    viewFilterTimeLayout = view;
    // All four containers call the same lowercase onclick, which has to branch on the view id; the
    // debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.broadcast_filter_area_layout, "method 'onclick'");
    viewFilterAreaLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.broadcast_filter_sex_layout, "method 'onclick'");
    viewFilterSexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.broadcast_filter_user_layout, "method 'onclick'");
    viewFilterUserLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local first so the fields can still be cleared after super.unbind().
    T target = this.target;
    super.unbind();

    target.mBroadcastContent = null;
    target.mBroadcastRefreshLayout = null;
    target.mBroadcastFilter = null;
    target.mFilterTime = null;
    target.mFilterArea = null;
    target.mFilterSex = null;
    target.mFilterUser = null;

    // Removing the listeners stops the detached containers from calling back into the activity.
    viewFilterTimeLayout.setOnClickListener(null);
    viewFilterTimeLayout = null;
    viewFilterAreaLayout.setOnClickListener(null);
    viewFilterAreaLayout = null;
    viewFilterSexLayout.setOnClickListener(null);
    viewFilterSexLayout = null;
    viewFilterUserLayout.setOnClickListener(null);
    viewFilterUserLayout = null;
  }
}
