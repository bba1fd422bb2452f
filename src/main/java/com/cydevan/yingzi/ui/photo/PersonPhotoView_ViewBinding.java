/*
 * Binds the views of a PersonPhotoView layout into the target's fields and sends clicks on the
 * operation layout to the target's onClick. The constructor looks up each required view by id and
 * fails if one is missing or of the wrong type. It keeps the clickable view so unbind() can detach
 * its listener. unbind() nulls every bound field and can succeed only once.
 */
package com.cydevan.yingzi.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.cydevan.yingzi.R;

public class PersonPhotoView_ViewBinding<T extends PersonPhotoView> implements Unbinder {
  /**
   * Holds the target until unbind(); it is null afterwards, which is how a second unbind() call is
   * detected and rejected.
   */
  protected T target;

  /**
   * Kept apart from target.mLayoutOperation so the click listener can still be removed after that
   * field has been nulled.
   */
  private View layoutOperationView;

  @UiThread
  public PersonPhotoView_ViewBinding(final T target, View source) {
    this.target = target;

    target.mPhotoInfo = Utils.findRequiredViewAsType(source, R.id.photo_info, "field 'mPhotoInfo'", PhotoView.class);
    target.mPhotoIsBurnAfterRead = Utils.findRequiredViewAsType(source, R.id.photo_is_burn_after_read, "field 'mPhotoIsBurnAfterRead'", CheckBox.class);
    target.mPhotoIsMicrocode = Utils.findRequiredViewAsType(source, R.id.photo_is_microcode, "field 'mPhotoIsMicrocode'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_operation, "field 'mLayoutOperation' and method 'onClick'");
    target.mLayoutOperation = Utils.castView(view, R.id.layout_operation, "field 'mLayoutOperation'", RelativeLayout.class);
    layoutOperationView = view;
    // The debouncing listener drops a click that comes right after another one, then forwards the
    // accepted click to the target's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVideoShowState = Utils.findRequiredViewAsType(source, R.id.video_show_state, "field 'mVideoShowState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhotoInfo = null;
    target.mPhotoIsBurnAfterRead = null;
    target.mPhotoIsMicrocode = null;
    target.mLayoutOperation = null;
    target.mVideoShowState = null;

    layoutOperationView.setOnClickListener(null);
    layoutOperationView = null;

    this.target = null;
  }
}
