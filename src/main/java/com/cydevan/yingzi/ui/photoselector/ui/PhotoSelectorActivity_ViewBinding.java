/*
 * Binds PhotoSelectorActivity's grid. The constructor finds R.id.gv_photos_ar as a GridView and
 * stores it in gvPhotos, failing if it is missing. unbind nulls the field after the base binding
 * has unbound.
 */
package com.cydevan.yingzi.ui.photoselector.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class PhotoSelectorActivity_ViewBinding<T extends PhotoSelectorActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PhotoSelectorActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.gvPhotos = Utils.findRequiredViewAsType(source, R.id.gv_photos_ar, "field 'gvPhotos'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.gvPhotos = null;
  }
}
