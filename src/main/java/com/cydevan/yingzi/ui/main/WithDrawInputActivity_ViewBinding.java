/*
 * Wires WithDrawInputActivity's seven annotated fields to views in its layout and sends taps on
 * the "total" and withdraw views to its onClick. Every lookup is required. A layout missing one of
 * these ids, or holding the wrong view type, fails in the constructor with the quoted field
 * description. The two clickable views are kept so unbind can remove their listeners after nulling
 * the activity's fields. The constructor is marked to run on the UI thread.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class WithDrawInputActivity_ViewBinding<T extends WithDrawInputActivity> extends BaseActivity_ViewBinding<T> {
  private View totalWithDrawView;
  private View withDrawView;

  @UiThread
  public WithDrawInputActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mWithDrawAccountInput = Utils.findRequiredViewAsType(source, R.id.with_draw_account_input, "field 'mWithDrawAccountInput'", LinearLayout.class);
    target.mWithDrawTotalAmount = Utils.findRequiredViewAsType(source, R.id.with_draw_total_amount, "field 'mWithDrawTotalAmount'", TextView.class);
    target.mWithDrawTitle = Utils.findRequiredViewAsType(source, R.id.with_draw_title, "field 'mWithDrawTitle'", TextView.class);
    target.mWithDrawAmount = Utils.findRequiredViewAsType(source, R.id.with_draw_amount, "field 'mWithDrawAmount'", EditText.class);
    target.mWithDrawFee = Utils.findRequiredViewAsType(source, R.id.with_draw_fee, "field 'mWithDrawFee'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener, so the description names both uses.
    target.mTotalWithDraw = Utils.castView(view = Utils.findRequiredView(source, R.id.total_with_draw, "field 'mTotalWithDraw' and method 'onClick'"), R.id.total_with_draw, "field 'mTotalWithDraw'", TextView.class);
    totalWithDrawView = view;
    // The debouncing listener ignores further taps until the next frame after an accepted one,
    // which keeps a fast double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mWithDraw = Utils.castView(view = Utils.findRequiredView(source, R.id.with_draw, "field 'mWithDraw' and method 'onClick'"), R.id.with_draw, "field 'mWithDraw'", Button.class);
    withDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is held locally so its fields can still be cleared after the base unbind has run.
    T target = this.target;
    super.unbind();

    target.mWithDrawAccountInput = null;
    target.mWithDrawTotalAmount = null;
    target.mWithDrawTitle = null;
    target.mWithDrawAmount = null;
    target.mWithDrawFee = null;
    target.mTotalWithDraw = null;
    target.mWithDraw = null;

    // Listeners are removed so these views no longer reach the activity through the anonymous
    // classes.
    totalWithDrawView.setOnClickListener(null);
    totalWithDrawView = null;
    withDrawView.setOnClickListener(null);
    withDrawView = null;
  }
}
