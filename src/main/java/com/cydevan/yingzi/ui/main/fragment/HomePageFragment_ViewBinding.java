/*
 * Connects HomePageFragment's layout to its fields. The constructor finds each view by id and
 * assigns it to the matching field, and gives six of them a click listener that forwards to
 * target.onClick. It keeps those six views so unbind can later remove their listeners and clear
 * every field, releasing the fragment's hold on the view tree. Construction and unbind are marked
 * for the UI thread, and unbind may succeed only once.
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

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  /**
   * Cleared at the end of unbind; a null target marks the binding as already released.
   */
  protected T target;

  private View searchSexView;

  private View filterSearchView;

  private View searchOnlineView;

  private View homeTitleView;

  private View localOpenStateView;

  private View funsLayoutView;

  /**
   * A missing id, or a view of the wrong type, makes the Utils lookups throw
   * IllegalStateException, with the quoted field description in the message.
   */
  @UiThread
  public HomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mHomePageTab = Utils.findRequiredViewAsType(source, R.id.home_page_tab, "field 'mHomePageTab'", MagicIndicator.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_sex, "field 'mSearchSex' and method 'onClick'");
    target.mSearchSex = Utils.castView(view, R.id.search_sex, "field 'mSearchSex'", ImageView.class);
    searchSexView = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_search, "field 'mFilterSearch' and method 'onClick'");
    target.mFilterSearch = Utils.castView(view, R.id.filter_search, "field 'mFilterSearch'", ImageView.class);
    filterSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_online, "field 'mOnlineState' and method 'onClick'");
    target.mOnlineState = Utils.castView(view, R.id.search_online, "field 'mOnlineState'", TextView.class);
    searchOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_title, "field 'mHomeTitle' and method 'onClick'");
    target.mHomeTitle = Utils.castView(view, R.id.home_title, "field 'mHomeTitle'", TextView.class);
    homeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_open_state, "field 'mLocalOpenState' and method 'onClick'");
    target.mLocalOpenState = Utils.castView(view, R.id.local_open_state, "field 'mLocalOpenState'", TextView.class);
    localOpenStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.funs_layout, "field 'mFunsLayout' and method 'onClick'");
    target.mFunsLayout = Utils.castView(view, R.id.funs_layout, "field 'mFunsLayout'", RelativeLayout.class);
    funsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three avatars and the more icon are bound as fields only, with no click handler.
    target.mFirstFuns = Utils.findRequiredViewAsType(source, R.id.first_funs, "field 'mFirstFuns'", ImageView.class);
    target.mSecondFuns = Utils.findRequiredViewAsType(source, R.id.second_funs, "field 'mSecondFuns'", ImageView.class);
    target.mThirdFuns = Utils.findRequiredViewAsType(source, R.id.third_funs, "field 'mThirdFuns'", ImageView.class);
    target.mMoreFuns = Utils.findRequiredViewAsType(source, R.id.more_funs, "field 'mMoreFuns'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomePageTab = null;
    target.mContainer = null;
    target.mSearchSex = null;
    target.mFilterSearch = null;
    target.mOnlineState = null;
    target.mHomeTitle = null;
    target.mLocalOpenState = null;
    target.mFunsLayout = null;
    target.mFirstFuns = null;
    target.mSecondFuns = null;
    target.mThirdFuns = null;
    target.mMoreFuns = null;

    // Removing the listeners drops the views' references to the listener objects, which hold
    // target.
    searchSexView.setOnClickListener(null);
    searchSexView = null;
    filterSearchView.setOnClickListener(null);
    filterSearchView = null;
    searchOnlineView.setOnClickListener(null);
    searchOnlineView = null;
    homeTitleView.setOnClickListener(null);
    homeTitleView = null;
    localOpenStateView.setOnClickListener(null);
    localOpenStateView = null;
    funsLayoutView.setOnClickListener(null);
    funsLayoutView = null;

    this.target = null;
  }
}
