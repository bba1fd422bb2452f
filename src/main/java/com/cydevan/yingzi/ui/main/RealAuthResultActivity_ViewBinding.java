/*
 * Binds RealAuthResultActivity's button, icon and two text views by id and forwards clicks on the
 * complete button to the activity's onClick; unbind clears the fields and the listener.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class RealAuthResultActivity_ViewBinding<T extends RealAuthResultActivity> extends BaseActivity_ViewBinding<T> {
  private View viewComplete;

  @UiThread
  public RealAuthResultActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The complete view is looked up once and used three ways: it is cast into mComplete, given
    // the click listener, and kept in viewComplete so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.complete, "field 'mComplete' and method 'onClick'");
    target.mComplete = Utils.castView(view, R.id.complete, "field 'mComplete'", Button.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAuthIcon = Utils.findRequiredViewAsType(source, R.id.auth_icon, "field 'mAuthIcon'", ImageView.class);
    target.mAuthTitle = Utils.findRequiredViewAsType(source, R.id.auth_title, "field 'mAuthTitle'", TextView.class);
    target.mAuthNotice = Utils.findRequiredViewAsType(source, R.id.auth_notice, "field 'mAuthNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so the activity's fields can still be set to null afterwards.
    RealAuthResultActivity target = this.target;
    super.unbind();

    target.mComplete = null;
    target.mAuthIcon = null;
    target.mAuthTitle = null;
    target.mAuthNotice = null;

    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
