/*
 * Fills LocationActivity's notice text and place list from the inflated layout after the base
 * binding has run, and sets both fields back to null when unbind is called.
 */
package com.cydevan.yingzi.ui.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class LocationActivity_ViewBinding<T extends LocationActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public LocationActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mLocationNotice = Utils.findRequiredViewAsType(source, R.id.location_notice, "field 'mLocationNotice'", TextView.class);
    target.mLocationList = Utils.findRequiredViewAsType(source, R.id.location_list, "field 'mLocationList'", ListView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local so its fields can still be cleared after super.unbind has run.
    T target = this.target;
    super.unbind();

    target.mLocationNotice = null;
    target.mLocationList = null;
  }
}
