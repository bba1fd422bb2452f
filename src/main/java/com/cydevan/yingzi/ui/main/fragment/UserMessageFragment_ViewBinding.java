/*
 * Fills UserMessageFragment's two view fields from the inflated layout, failing at once if a view
 * is missing or has the wrong type, and nulls them again on unbind.
 */
package com.cydevan.yingzi.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds UserMessageFragment's tab strip and pager from fragment_user_message, and clears them in
 * unbind.
 */
public class UserMessageFragment_ViewBinding<T extends UserMessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mMessageTab = Utils.findRequiredViewAsType(source, R.id.message_tab, "field 'mMessageTab'", MagicIndicator.class);
    target.mMessageViewPager = Utils.findRequiredViewAsType(source, R.id.message_view_pager, "field 'mMessageViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, since target is nulled at the end
    // of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMessageTab = null;
    target.mMessageViewPager = null;

    this.target = null;
  }
}
