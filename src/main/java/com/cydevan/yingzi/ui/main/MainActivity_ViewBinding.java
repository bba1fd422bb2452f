package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.widget.NaviTabButton;
import com.cydevan.yingzi.widget.NoScrollViewPager;

/**
 * Binds the pager and the four tab buttons into MainActivity's fields.
 */
public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mMainActivityContainer = Utils.findRequiredViewAsType(source, R.id.main_activity_container, "field 'mMainActivityContainer'", NoScrollViewPager.class);
    // The array order sets the tab index: 0 is the first page, 3 is "my" page.
    target.mNaviTabButtons = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.tabbutton_firstPage, "field 'mNaviTabButtons'", NaviTabButton.class), 
        Utils.findRequiredViewAsType(source, R.id.tabbutton_secendPage, "field 'mNaviTabButtons'", NaviTabButton.class), 
        Utils.findRequiredViewAsType(source, R.id.tabbutton_thirdPage, "field 'mNaviTabButtons'", NaviTabButton.class), 
        Utils.findRequiredViewAsType(source, R.id.tabbutton_myPage, "field 'mNaviTabButtons'", NaviTabButton.class));
  }

  @Override
  public void unbind() {
    // The target is read first because the base unbind() clears this.target.
    T target = this.target;
    super.unbind();

    target.mMainActivityContainer = null;
    target.mNaviTabButtons = null;
  }
}
