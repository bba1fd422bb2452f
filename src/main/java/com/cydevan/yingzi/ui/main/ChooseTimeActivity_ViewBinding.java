/*
 * Connects ChooseTimeActivity's layout to its fields. It looks up the two buttons and the text
 * view by id, assigns them to the activity, and routes clicks on both buttons to the activity's
 * onClick. unbind later clears those fields and detaches the listeners.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class ChooseTimeActivity_ViewBinding<T extends ChooseTimeActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View viewChooseTime;

  private View viewChooseTimeUpload;

  @UiThread
  public ChooseTimeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails when the id is missing, and castView checks the type, so a mismatched
    // layout surfaces here at bind time.
    view = Utils.findRequiredView(source, R.id.choose_time, "field 'mChooseTime' and method 'onClick'");
    target.mChooseTime = Utils.castView(view, R.id.choose_time, "field 'mChooseTime'", Button.class);
    viewChooseTime = view;
    // The debouncing listener filters rapid repeated taps before forwarding them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mChooseTimeText = Utils.findRequiredViewAsType(source, R.id.choose_time_text, "field 'mChooseTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_time_upload, "field 'mChooseTimeUpload' and method 'onClick'");
    target.mChooseTimeUpload = Utils.castView(view, R.id.choose_time_upload, "field 'mChooseTimeUpload'", Button.class);
    viewChooseTimeUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() so the fields below can still be
    // cleared.
    T target = this.target;
    super.unbind();

    target.mChooseTime = null;
    target.mChooseTimeText = null;
    target.mChooseTimeUpload = null;

    viewChooseTime.setOnClickListener(null);
    viewChooseTime = null;
    viewChooseTimeUpload.setOnClickListener(null);
    viewChooseTimeUpload = null;
  }
}
