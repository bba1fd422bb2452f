/*
 * Binds CropSelectImageActivity's crop view. The constructor finds R.id.photo_crop_view in the
 * source view and stores it as a ClipImageLayout in mPhotoCropView, failing if it is absent.
 * unbind nulls that field after the base binding has unbound.
 */
package com.cydevan.yingzi.ui.photoselector.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.widget.clip.ClipImageLayout;

public class CropSelectImageActivity_ViewBinding<T extends CropSelectImageActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CropSelectImageActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mPhotoCropView = Utils.findRequiredViewAsType(source, R.id.photo_crop_view, "field 'mPhotoCropView'", ClipImageLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mPhotoCropView = null;
  }
}
