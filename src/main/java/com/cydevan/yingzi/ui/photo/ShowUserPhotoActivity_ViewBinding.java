/*
 * Adds the photo pager lookup to the base activity bindings and clears that field after the base
 * unbind.
 */
package com.cydevan.yingzi.ui.photo;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class ShowUserPhotoActivity_ViewBinding<T extends ShowUserPhotoActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ShowUserPhotoActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mPicListViewpager = Utils.findRequiredViewAsType(source, R.id.pic_list_viewpager, "field 'mPicListViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind() so the pager field can still be nulled
    // afterwards.
    T target = this.target;

    super.unbind();

    target.mPicListViewpager = null;
  }
}
