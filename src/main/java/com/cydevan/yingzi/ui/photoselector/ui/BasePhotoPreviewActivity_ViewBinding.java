/*
 * Butter Knife binding for the photo preview screen. The constructor lets the base binding bind
 * its own views first, then finds the pager and the select checkbox in source and puts them in the
 * target's fields. unbind clears those fields after the base unbinds.
 */
package com.cydevan.yingzi.ui.photoselector.ui;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class BasePhotoPreviewActivity_ViewBinding<T extends BasePhotoPreviewActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BasePhotoPreviewActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.photo_preview_pager, "field 'mViewPager'", ViewPager.class);
    target.mSelectBox = Utils.findRequiredViewAsType(source, R.id.photo_preview_select, "field 'mSelectBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind(), so its fields can still be cleared even
    // if the base binding lets go of its reference.
    T target = this.target;
    super.unbind();

    target.mViewPager = null;
    target.mSelectBox = null;
  }
}
