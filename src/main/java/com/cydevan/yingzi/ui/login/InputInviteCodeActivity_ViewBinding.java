/*
 * Connects InputInviteCodeActivity's annotated fields and click handler to the views of its
 * layout. The constructor looks up each required view in source and assigns it to the target's
 * field. For the four clickable views it also installs a debouncing listener that forwards to
 * target.onClick and keeps the view in a private field. unbind reverses this by clearing the
 * target fields and removing listeners through those saved views, so it depends on the constructor
 * having completed.
 */
package com.cydevan.yingzi.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.widget.WithBackgroundEditText;

public class InputInviteCodeActivity_ViewBinding<T extends InputInviteCodeActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Clickable views kept only so unbind can detach their listeners; each is null again after
   * unbind.
   */
  private View inviteCodeConfirmView;

  private View applyInviteCodeView;

  private View receiveInviteCodeView;

  private View openVipView;

  /**
   * Each description string names the field and, where relevant, the method, and appears in the
   * error the lookup raises when a view is absent or of the wrong type. The two title views get no
   * listener because their ids are not in onClick's list.
   */
  @UiThread
  public InputInviteCodeActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mInputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'mInputCode'", WithBackgroundEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.invite_code_confirm, "field 'mInviteCodeConfirm' and method 'onClick'");
    target.mInviteCodeConfirm = Utils.castView(view, R.id.invite_code_confirm, "field 'mInviteCodeConfirm'", Button.class);
    inviteCodeConfirmView = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // has run, which keeps a double tap on confirm from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mApplyTitle = Utils.findRequiredViewAsType(source, R.id.apply_title, "field 'mApplyTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_invite_code, "field 'mApplyInviteCode' and method 'onClick'");
    target.mApplyInviteCode = Utils.castView(view, R.id.apply_invite_code, "field 'mApplyInviteCode'", Button.class);
    applyInviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.receive_invite_code, "field 'mReceiveInviteCode' and method 'onClick'");
    target.mReceiveInviteCode = Utils.castView(view, R.id.receive_invite_code, "field 'mReceiveInviteCode'", TextView.class);
    receiveInviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mVipTitle = Utils.findRequiredViewAsType(source, R.id.vip_title, "field 'mVipTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_vip, "field 'mOpenVip' and method 'onClick'");
    target.mOpenVip = Utils.castView(view, R.id.open_vip, "field 'mOpenVip'", Button.class);
    openVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind so the clears below use the reference
    // held on entry.
    T target = this.target;
    super.unbind();

    target.mInputCode = null;
    target.mInviteCodeConfirm = null;
    target.mApplyTitle = null;
    target.mApplyInviteCode = null;
    target.mReceiveInviteCode = null;
    target.mVipTitle = null;
    target.mOpenVip = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity. A second unbind would reach these fields after they were nulled and throw
    // NullPointerException.
    inviteCodeConfirmView.setOnClickListener(null);
    inviteCodeConfirmView = null;
    applyInviteCodeView.setOnClickListener(null);
    applyInviteCodeView = null;
    receiveInviteCodeView.setOnClickListener(null);
    receiveInviteCodeView = null;
    openVipView.setOnClickListener(null);
    openVipView = null;
  }
}
