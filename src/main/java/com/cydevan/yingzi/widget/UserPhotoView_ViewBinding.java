/*
 * Connects the view fields of a UserPhotoView to the views in its layout, and later clears them.
 * The constructor looks up each id under source, casts the view to the field's type and stores it
 * straight into the target's field. unbind sets all thirteen of those fields back to null and then
 * drops the target. Bind once, unbind once; a second unbind throws.
 */
package com.cydevan.yingzi.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.cydevan.yingzi.R;

public class UserPhotoView_ViewBinding<T extends UserPhotoView> implements Unbinder {
  /**
   * The view being bound. It is null after unbind, which is how unbind detects a repeated call.
   */
  protected T target;

  @UiThread
  public UserPhotoView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field from the quoted description, when source has no view
    // with that id or the view is of another class. So the layout must contain every id below.
    target.mVideoShowState = Utils.findRequiredViewAsType(source, R.id.video_show_state, "field 'mVideoShowState'", ImageView.class);
    target.mUserPhotoContent = Utils.findRequiredViewAsType(source, R.id.user_photo_content, "field 'mUserPhotoContent'", PhotoView.class);
    target.mPhotoBurnAfterReadNotRead = Utils.findRequiredViewAsType(source, R.id.photo_burn_after_read_not_read, "field 'mPhotoBurnAfterReadNotRead'", LinearLayout.class);
    target.mRedPacketPhotoCount = Utils.findRequiredViewAsType(source, R.id.red_packet_photo_count, "field 'mRedPacketPhotoCount'", TextView.class);
    target.mPhotoRedPacketPay = Utils.findRequiredViewAsType(source, R.id.photo_red_packet_pay, "field 'mPhotoRedPacketPay'", Button.class);
    target.mPhotoRedPacket = Utils.findRequiredViewAsType(source, R.id.photo_red_packet, "field 'mPhotoRedPacket'", RelativeLayout.class);
    target.mPhotoBurnAfterReadAfterReadNotice = Utils.findRequiredViewAsType(source, R.id.photo_burn_after_read_after_read_notice, "field 'mPhotoBurnAfterReadAfterReadNotice'", TextView.class);
    target.mPhotoBurnAfterReadAfterReadOperation = Utils.findRequiredViewAsType(source, R.id.photo_burn_after_read_after_read_operation, "field 'mPhotoBurnAfterReadAfterReadOperation'", TextView.class);
    target.mPhotoBurnAfterReadAfterRead = Utils.findRequiredViewAsType(source, R.id.photo_burn_after_read_after_read, "field 'mPhotoBurnAfterReadAfterRead'", LinearLayout.class);
    target.mUserPhotoLayout = Utils.findRequiredViewAsType(source, R.id.user_photo_layout, "field 'mUserPhotoLayout'", RelativeLayout.class);
    target.mBurnAfterReadCountDown = Utils.findRequiredViewAsType(source, R.id.burn_after_read_count_down, "field 'mBurnAfterReadCountDown'", TasksCompletedView.class);
    target.mPhotoToSvip = Utils.findRequiredViewAsType(source, R.id.photo_to_svip, "field 'mPhotoToSvip'", Button.class);
    // The field name and the id differ here (mPhotoRedMicroCode and photo_microcode), so searching
    // for one will not find the other.
    target.mPhotoRedMicroCode = Utils.findRequiredViewAsType(source, R.id.photo_microcode, "field 'mPhotoRedMicroCode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the check and every clear below work on the same instance.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoShowState = null;
    target.mUserPhotoContent = null;
    target.mPhotoBurnAfterReadNotRead = null;
    target.mRedPacketPhotoCount = null;
    target.mPhotoRedPacketPay = null;
    target.mPhotoRedPacket = null;
    target.mPhotoBurnAfterReadAfterReadNotice = null;
    target.mPhotoBurnAfterReadAfterReadOperation = null;
    target.mPhotoBurnAfterReadAfterRead = null;
    target.mUserPhotoLayout = null;
    target.mBurnAfterReadCountDown = null;
    target.mPhotoToSvip = null;
    target.mPhotoRedMicroCode = null;

    // Cleared last. It marks this binding as spent, and it also lets the target be collected
    // independently of this object.
    this.target = null;
  }
}
