/*
 * Binds InviteFriendActivity's QR image view and invite-code text view from the source view,
 * failing if either id is missing. unbind() nulls both fields.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class InviteFriendActivity_ViewBinding<T extends InviteFriendActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public InviteFriendActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mInviteBarcode = Utils.findRequiredViewAsType(source, R.id.invite_barcode, "field 'mInviteBarcode'", ImageView.class);
    target.mInviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'mInviteCode'", TextView.class);
  }

  @Override
  public void unbind() {
    // Held locally because the fields are cleared after super.unbind() has run.
    T target = this.target;
    super.unbind();

    target.mInviteBarcode = null;
    target.mInviteCode = null;
  }
}
