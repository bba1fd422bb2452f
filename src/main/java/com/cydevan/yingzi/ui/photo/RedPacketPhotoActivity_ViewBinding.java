/*
 * Adds the photo grid lookup to the base activity bindings: the base constructor binds first, and
 * the grid field is cleared after the base unbind.
 */
package com.cydevan.yingzi.ui.photo;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class RedPacketPhotoActivity_ViewBinding<T extends RedPacketPhotoActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public RedPacketPhotoActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mGvPhotosAr = Utils.findRequiredViewAsType(source, R.id.gv_photos_ar, "field 'mGvPhotosAr'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind() so the grid field can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    target.mGvPhotosAr = null;
  }
}
