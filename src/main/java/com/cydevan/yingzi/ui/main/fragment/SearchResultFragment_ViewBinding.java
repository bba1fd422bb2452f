/*
 * Connects SearchResultFragment's annotated view fields and click handler to views in the inflated
 * layout. The constructor finds each view by id, casts it to the field's type and stores it on the
 * target. The five clickable views also get a DebouncingOnClickListener that forwards to
 * target.onClick, and they are kept in fields so unbind can detach them. unbind clears the
 * target's view fields, the listeners and finally the target, so a second call throws
 * IllegalStateException.
 */
package com.cydevan.yingzi.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchResultFragment_ViewBinding<T extends SearchResultFragment> implements Unbinder {
  protected T target;

  private View viewSearchSex;

  private View viewFilterSearch;

  private View viewSearchOnline;

  private View viewHomeTitle;

  private View viewLocalOpenState;

  @UiThread
  public SearchResultFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source and names the field in the
    // message, so a layout without any of these views fails at bind time.
    target.mHomePageTab = Utils.findRequiredViewAsType(source, R.id.home_page_tab, "field 'mHomePageTab'", MagicIndicator.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewPager.class);
    // Clickable views are first found untyped, so the same View can be cast for the field and also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.search_sex, "field 'mSearchSex' and method 'onClick'");
    target.mSearchSex = Utils.castView(view, R.id.search_sex, "field 'mSearchSex'", ImageView.class);
    viewSearchSex = view;
    // The debouncing listener ignores a click that arrives before the previous click has finished
    // dispatching on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_search, "field 'mFilterSearch' and method 'onClick'");
    target.mFilterSearch = Utils.castView(view, R.id.filter_search, "field 'mFilterSearch'", ImageView.class);
    viewFilterSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_online, "field 'mOnlineState' and method 'onClick'");
    target.mOnlineState = Utils.castView(view, R.id.search_online, "field 'mOnlineState'", TextView.class);
    viewSearchOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_title, "field 'mHomeTitle' and method 'onClick'");
    target.mHomeTitle = Utils.castView(view, R.id.home_title, "field 'mHomeTitle'", TextView.class);
    viewHomeTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_open_state, "field 'mLocalOpenState' and method 'onClick'");
    target.mLocalOpenState = Utils.castView(view, R.id.local_open_state, "field 'mLocalOpenState'", TextView.class);
    viewLocalOpenState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.funs_layout = Utils.findRequiredViewAsType(source, R.id.funs_layout, "field 'funs_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target field doubles as the bound flag: it is nulled at the end, so any repeated call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomePageTab = null;
    target.mContainer = null;
    target.mSearchSex = null;
    target.mFilterSearch = null;
    target.mOnlineState = null;
    target.mHomeTitle = null;
    target.mLocalOpenState = null;
    target.funs_layout = null;

    // Removing the listeners drops the views' references back to the fragment through the click
    // callbacks.
    viewSearchSex.setOnClickListener(null);
    viewSearchSex = null;
    viewFilterSearch.setOnClickListener(null);
    viewFilterSearch = null;
    viewSearchOnline.setOnClickListener(null);
    viewSearchOnline = null;
    viewHomeTitle.setOnClickListener(null);
    viewHomeTitle = null;
    viewLocalOpenState.setOnClickListener(null);
    viewLocalOpenState = null;

    this.target = null;
  }
}
