/*
 * Attaches the five views of the Alipay account popup layout to an AliAccountHolder and later
 * detaches them. The constructor finds each view by id under source and stores it in the matching
 * holder field. unbind nulls those fields and then drops the target, so each binding can be
 * cleared only once.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.widget.radius.RadiusEditText;
import com.cydevan.yingzi.widget.radius.RadiusLinearLayout;

public class WalletActivity$AliAccountHolder_ViewBinding<T extends WalletActivity.AliAccountHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WalletActivity$AliAccountHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the requested
    // class, and the quoted field name appears in the error text.
    target.mAliAccountId = Utils.findRequiredViewAsType(source, R.id.ali_account_id, "field 'mAliAccountId'", RadiusEditText.class);
    target.mAliAccountName = Utils.findRequiredViewAsType(source, R.id.ali_account_name, "field 'mAliAccountName'", RadiusEditText.class);
    target.mAliAccountConfirm = Utils.findRequiredViewAsType(source, R.id.ali_account_confirm, "field 'mAliAccountConfirm'", Button.class);
    target.mAliAccountLayout = Utils.findRequiredViewAsType(source, R.id.ali_account_layout, "field 'mAliAccountLayout'", RadiusLinearLayout.class);
    target.mAliAccountShade = Utils.findRequiredViewAsType(source, R.id.ali_account_shade, "field 'mAliAccountShade'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends up here, because the first call sets target to null as its last
    // step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAliAccountId = null;
    target.mAliAccountName = null;
    target.mAliAccountConfirm = null;
    target.mAliAccountLayout = null;
    target.mAliAccountShade = null;

    // Clearing target last keeps the holder reachable until every field above has been nulled.
    this.target = null;
  }
}
