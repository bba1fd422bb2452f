/*
 * Wires WithDrawCoinActivity's annotated fields to the views of its layout and routes taps on the
 * record and withdraw views to its onClick. The constructor looks up each view by id. A required
 * lookup fails with the quoted field description if the id is absent or the view has the wrong
 * type. The two clickable views are kept so unbind can detach their listeners and drop them, after
 * it clears every bound field on the activity.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.widget.radius.RadiusTextView;

public class WithDrawCoinActivity_ViewBinding<T extends WithDrawCoinActivity> extends BaseActivity_ViewBinding<T> {
  private View withDrawRecordView;
  private View withDrawView;

  @UiThread
  public WithDrawCoinActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mWalletAmount = Utils.findRequiredViewAsType(source, R.id.wallet_amount, "field 'mWalletAmount'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener, so the description names both uses
    // for the error message.
    target.mWithDrawRecord = Utils.castView(view = Utils.findRequiredView(source, R.id.with_draw_record, "field 'mWithDrawRecord' and method 'onClick'"), R.id.with_draw_record, "field 'mWithDrawRecord'", RadiusTextView.class);
    withDrawRecordView = view;
    // Butterknife's debouncing listener ignores further taps until the next frame after an
    // accepted one, so a fast double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mWithDrawType = Utils.findRequiredViewAsType(source, R.id.with_draw_type, "field 'mWithDrawType'", RecyclerView.class);
    target.mWithDraw = Utils.castView(view = Utils.findRequiredView(source, R.id.with_draw, "field 'mWithDraw' and method 'onClick'"), R.id.with_draw, "field 'mWithDraw'", Button.class);
    withDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mWalletNotice = Utils.findRequiredViewAsType(source, R.id.wallet_notice, "field 'mWalletNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is held locally so its fields can still be cleared after the base unbind has run.
    T target = this.target;
    super.unbind();

    target.mWalletAmount = null;
    target.mWithDrawRecord = null;
    target.mWithDrawType = null;
    target.mWithDraw = null;
    target.mWalletNotice = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous classes.
    withDrawRecordView.setOnClickListener(null);
    withDrawRecordView = null;
    withDrawView.setOnClickListener(null);
    withDrawView = null;
  }
}
