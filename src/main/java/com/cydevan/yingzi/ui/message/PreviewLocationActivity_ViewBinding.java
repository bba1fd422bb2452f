/*
 * Binds PreviewLocationActivity's name text, address text and map image to the views with matching
 * ids in the inflated layout, after the base binding. On unbind it sets all three fields back to
 * null, so the activity no longer holds those views.
 */
package com.cydevan.yingzi.ui.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class PreviewLocationActivity_ViewBinding<T extends PreviewLocationActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PreviewLocationActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mPositionName = Utils.findRequiredViewAsType(source, R.id.position_name, "field 'mPositionName'", TextView.class);
    target.mPositionDetail = Utils.findRequiredViewAsType(source, R.id.position_detail, "field 'mPositionDetail'", TextView.class);
    target.mPositionMap = Utils.findRequiredViewAsType(source, R.id.position_map, "field 'mPositionMap'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind, so its fields can still be reached and
    // cleared afterwards.
    T target = this.target;
    super.unbind();

    target.mPositionName = null;
    target.mPositionDetail = null;
    target.mPositionMap = null;
  }
}
