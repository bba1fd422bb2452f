/*
 * Binds ChangePasswordActivity's views by id after the base binding and routes taps on the confirm
 * button to its onClick through a DebouncingOnClickListener. unbind clears those fields and
 * removes the listener, so the activity's views are no longer referenced afterwards.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> extends BaseActivity_ViewBinding<T> {
  private View changePasswordConfirmView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // has another type.
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'mOldPassword'", EditText.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPassword'", EditText.class);
    target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'mConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_password_confirm, "field 'mChangePasswordConfirm' and method 'onClick'");
    target.mChangePasswordConfirm = Utils.castView(view, R.id.change_password_confirm, "field 'mChangePasswordConfirm'", Button.class);
    // The view is kept so unbind can remove its click listener.
    changePasswordConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mOldPassword = null;
    target.mNewPassword = null;
    target.mConfirmPassword = null;
    target.mChangePasswordConfirm = null;

    // Removing the listener stops taps after unbinding from reaching the released target.
    changePasswordConfirmView.setOnClickListener(null);
    changePasswordConfirmView = null;
  }
}
