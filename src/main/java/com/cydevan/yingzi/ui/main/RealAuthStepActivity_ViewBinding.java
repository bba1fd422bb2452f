/*
 * Binds RealAuthStepActivity's photo image and next button by id and sends clicks on both to the
 * activity's single onClick, which tells them apart by id; unbind clears the fields and listeners.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class RealAuthStepActivity_ViewBinding<T extends RealAuthStepActivity> extends BaseActivity_ViewBinding<T> {
  private View viewAuthImage;

  private View viewAuthNext;

  @UiThread
  public RealAuthStepActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Each view is looked up once, cast into its field, and kept in a private reference so its
    // listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.auth_image, "field 'mAuthImage' and method 'onClick'");
    target.mAuthImage = Utils.castView(view, R.id.auth_image, "field 'mAuthImage'", ImageView.class);
    viewAuthImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_next, "field 'mAuthNext' and method 'onClick'");
    target.mAuthNext = Utils.castView(view, R.id.auth_next, "field 'mAuthNext'", Button.class);
    viewAuthNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the activity's fields can still be cleared.
    RealAuthStepActivity target = this.target;
    super.unbind();

    target.mAuthImage = null;
    target.mAuthNext = null;

    // Detaching the listeners ends the anonymous classes' hold on the activity.
    viewAuthImage.setOnClickListener(null);
    viewAuthImage = null;
    viewAuthNext.setOnClickListener(null);
    viewAuthNext = null;
  }
}
