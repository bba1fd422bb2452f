/*
 * Holds the view lookups for FemaleIconInfoView: the constructor finds the icon and text views in
 * the source view and assigns them to the target's fields, and unbind clears them again.
 */
package com.cydevan.yingzi.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class FemaleIconInfoView_ViewBinding<T extends FemaleIconInfoView> implements Unbinder {
  protected T target;

  @UiThread
  public FemaleIconInfoView_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing or the view has another type, and the quoted
    // field name appears in that message.
    target.mInfoIcon = Utils.findRequiredViewAsType(source, R.id.info_icon, "field 'mInfoIcon'", ImageView.class);
    target.mInfoContent = Utils.findRequiredViewAsType(source, R.id.info_content, "field 'mInfoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInfoIcon = null;
    target.mInfoContent = null;

    this.target = null;
  }
}
