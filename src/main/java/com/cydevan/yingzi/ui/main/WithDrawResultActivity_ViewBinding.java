/*
 * Binds the with_draw button of a WithDrawResultActivity to its mWithDraw field and routes its
 * clicks, through a debouncing listener, to the activity's onClick. unbind undoes both after the
 * base binding's own unbind.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class WithDrawResultActivity_ViewBinding<T extends WithDrawResultActivity> extends BaseActivity_ViewBinding<T> {
  private View withDrawView;

  @UiThread
  public WithDrawResultActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.with_draw, "field 'mWithDraw' and method 'onClick'");
    target.mWithDraw = Utils.castView(view, R.id.with_draw, "field 'mWithDraw'", Button.class);
    withDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, so the field clears below keep
    // the reference the base class held.
    T target = this.target;
    super.unbind();

    target.mWithDraw = null;

    withDrawView.setOnClickListener(null);
    withDrawView = null;
  }
}
