/*
 * Connects the view fields of an OpenAliRedPacketPopupWindow to the views in its layout, and later
 * clears them. The constructor finds each of nine ids under source, casts the view to the field's
 * type and stores it in the target. unbind nulls those same nine fields and then drops the target,
 * so a second unbind throws.
 */
package com.cydevan.yingzi.widget.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class OpenAliRedPacketPopupWindow_ViewBinding<T extends OpenAliRedPacketPopupWindow> implements Unbinder {
  /**
   * The popup being bound; set to null by unbind.
   */
  protected T target;

  @UiThread
  public OpenAliRedPacketPopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field from the quoted description, when the id is missing
    // from source or the view has another class. So the layout must hold all nine ids.
    target.mAliRedPacketLayout = Utils.findRequiredViewAsType(source, R.id.ali_red_packet_layout, "field 'mAliRedPacketLayout'", RelativeLayout.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageView.class);
    target.mSendUserIcon = Utils.findRequiredViewAsType(source, R.id.send_user_icon, "field 'mSendUserIcon'", ImageView.class);
    target.mSendUserName = Utils.findRequiredViewAsType(source, R.id.send_user_name, "field 'mSendUserName'", TextView.class);
    target.mSendUserLayout = Utils.findRequiredViewAsType(source, R.id.send_user_layout, "field 'mSendUserLayout'", LinearLayout.class);
    target.mAliRedPacketNotice = Utils.findRequiredViewAsType(source, R.id.ali_red_packet_notice, "field 'mAliRedPacketNotice'", EmojiconTextView.class);
    target.mAliRedPacketOpen = Utils.findRequiredViewAsType(source, R.id.ali_red_packet_open, "field 'mAliRedPacketOpen'", ImageView.class);
    target.mAliRedPacketStatus = Utils.findRequiredViewAsType(source, R.id.ali_red_packet_status, "field 'mAliRedPacketStatus'", EmojiconTextView.class);
    target.mAliRedPacketShade = Utils.findRequiredViewAsType(source, R.id.ali_red_packet_shade, "field 'mAliRedPacketShade'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the fields and target have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAliRedPacketLayout = null;
    target.mClose = null;
    target.mSendUserIcon = null;
    target.mSendUserName = null;
    target.mSendUserLayout = null;
    target.mAliRedPacketNotice = null;
    target.mAliRedPacketOpen = null;
    target.mAliRedPacketStatus = null;
    target.mAliRedPacketShade = null;

    // Clearing the target last marks this binding as spent.
    this.target = null;
  }
}
