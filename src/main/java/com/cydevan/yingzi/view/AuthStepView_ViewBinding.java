/*
 * Wires the four child views of an AuthStepView into its fields by resource id, and later clears
 * them again. The constructor runs on the UI thread with a source view that already holds the
 * inflated layout, and unbind undoes it once.
 */
package com.cydevan.yingzi.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.widget.radius.RadiusLinearLayout;

public class AuthStepView_ViewBinding<T extends AuthStepView> implements Unbinder {
  protected T target;

  @UiThread
  public AuthStepView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so a mismatched layout fails here.
    target.mStepTitle = Utils.findRequiredViewAsType(source, R.id.step_title, "field 'mStepTitle'", TextView.class);
    target.mStepState = Utils.findRequiredViewAsType(source, R.id.step_state, "field 'mStepState'", ImageView.class);
    target.mRightSplit = Utils.findRequiredViewAsType(source, R.id.right_split, "field 'mRightSplit'", RadiusLinearLayout.class);
    target.mLeftSplit = Utils.findRequiredViewAsType(source, R.id.left_split, "field 'mLeftSplit'", RadiusLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStepTitle = null;
    target.mStepState = null;
    target.mRightSplit = null;
    target.mLeftSplit = null;

    // Dropping the target is what marks the binding as cleared for that check.
    this.target = null;
  }
}
