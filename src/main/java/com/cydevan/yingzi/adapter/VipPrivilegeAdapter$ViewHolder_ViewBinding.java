/*
 * Fills the title and content view fields of a VipPrivilegeAdapter.ViewHolder from one row's views
 * by ID, and clears them in unbind(). Each lookup throws if the view is missing or has the wrong
 * type. unbind() throws if the bindings were already cleared.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.widget.radius.RadiusTextView;

public class VipPrivilegeAdapter$ViewHolder_ViewBinding<T extends VipPrivilegeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VipPrivilegeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mVipPrivilegeTitle = Utils.findRequiredViewAsType(source, R.id.vip_privilege_title, "field 'mVipPrivilegeTitle'", RadiusTextView.class);
    target.mVipPrivilegeContent = Utils.findRequiredViewAsType(source, R.id.vip_privilege_content, "field 'mVipPrivilegeContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVipPrivilegeTitle = null;
    target.mVipPrivilegeContent = null;
  }
}
