/*
 * Binds PersonPhotoActivity's ViewPager field to R.id.pic_list_viewpager in the layout. unbind
 * clears that field after the base class has unbound its own fields.
 */
package com.cydevan.yingzi.ui.photo;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class PersonPhotoActivity_ViewBinding<T extends PersonPhotoActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PersonPhotoActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Fails with the given field description if the layout has no such id or the view is not a
    // ViewPager.
    target.mPicListViewpager = Utils.findRequiredViewAsType(source, R.id.pic_list_viewpager, "field 'mPicListViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mPicListViewpager = null;
  }
}
