/*
 * Connects the activity's ButterKnife fields to views in the inflated layout and sends clicks on
 * the photo, the confirm button and the operation layout to the activity's onClick. The
 * constructor looks up each view as required and casts it to the field's type. It also keeps the
 * three clickable views so that unbind can detach their listeners. unbind lets the base class
 * unbind first, then clears the target's fields and these references.
 */
package com.cydevan.yingzi.ui.photo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class OperationUserPhotoInfoActivity_ViewBinding<T extends OperationUserPhotoInfoActivity> extends BaseActivity_ViewBinding<T> {
  private View photoInfoView;

  private View confirmView;

  private View layoutOperationView;

  @UiThread
  public OperationUserPhotoInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails, using the given description, if the id is absent from the layout.
    // castView then checks that the view really is an ImageView.
    target.mPhotoInfo = Utils.castView(view = Utils.findRequiredView(source, R.id.photo_info, "field 'mPhotoInfo' and method 'onClick'"), R.id.photo_info, "field 'mPhotoInfo'", ImageView.class);
    photoInfoView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // on confirm reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox has no click binding, so it is only looked up and typed.
    target.mPhotoIsBurnAfterRead = Utils.findRequiredViewAsType(source, R.id.photo_is_burn_after_read, "field 'mPhotoIsBurnAfterRead'", CheckBox.class);
    target.mConfirm = Utils.castView(view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'"), R.id.confirm, "field 'mConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutOperation = Utils.castView(view = Utils.findRequiredView(source, R.id.layout_operation, "field 'mLayoutOperation' and method 'onClick'"), R.id.layout_operation, "field 'mLayoutOperation'", RelativeLayout.class);
    layoutOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind so that its fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.mPhotoInfo = null;
    target.mPhotoIsBurnAfterRead = null;
    target.mConfirm = null;
    target.mLayoutOperation = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    photoInfoView.setOnClickListener(null);
    photoInfoView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    layoutOperationView.setOnClickListener(null);
    layoutOperationView = null;
  }
}
