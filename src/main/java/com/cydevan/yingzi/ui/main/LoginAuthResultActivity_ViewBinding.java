/*
 * Binds LoginAuthResultActivity's complete button and sends its clicks, debounced, to the
 * activity's onClick. unbind() clears the field and detaches the listener.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class LoginAuthResultActivity_ViewBinding<T extends LoginAuthResultActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held so that unbind() can remove the click listener from the same view after the target field
   * is cleared.
   */
  private View completeView;

  @UiThread
  public LoginAuthResultActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Throws if R.id.complete is not found in the source view.
    view = Utils.findRequiredView(source, R.id.complete, "field 'mComplete' and method 'onClick'");
    target.mComplete = Utils.castView(view, R.id.complete, "field 'mComplete'", Button.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mComplete = null;

    completeView.setOnClickListener(null);
    completeView = null;
  }
}
