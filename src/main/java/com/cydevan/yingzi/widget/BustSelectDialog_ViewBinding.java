/*
 * Connects BustSelectDialog's five annotated view fields to views in its inflated layout and
 * releases them later. The constructor looks up each view by id in `source` and casts it to the
 * field's type; the quoted field name is used in the error raised when a required view is missing.
 * unbind sets those fields and the stored target to null. Because target is then null, a second
 * unbind call throws.
 */
package com.cydevan.yingzi.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class BustSelectDialog_ViewBinding<T extends BustSelectDialog> implements Unbinder {
  protected T target;

  @UiThread
  public BustSelectDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mSelectTitle = Utils.findRequiredViewAsType(source, R.id.select_title, "field 'mSelectTitle'", TextView.class);
    target.mSelectBack = Utils.findRequiredViewAsType(source, R.id.select_back, "field 'mSelectBack'", TextView.class);
    target.mSelectConfirm = Utils.findRequiredViewAsType(source, R.id.select_confirm, "field 'mSelectConfirm'", TextView.class);
    target.mCityContent = Utils.findRequiredViewAsType(source, R.id.city_content, "field 'mCityContent'", RecyclerView.class);
    target.mCitySelect = Utils.findRequiredViewAsType(source, R.id.city_select, "field 'mCitySelect'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSelectTitle = null;
    target.mSelectBack = null;
    target.mSelectConfirm = null;
    target.mCityContent = null;
    target.mCitySelect = null;

    this.target = null;
  }
}
