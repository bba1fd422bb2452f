/*
 * Binds AliRedPacketDetailActivity's five detail views on top of the base activity bindings and
 * clears them again in unbind; each lookup fails at once if the layout lacks the view or it has
 * another type.
 */
package com.cydevan.yingzi.ui.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class AliRedPacketDetailActivity_ViewBinding<T extends AliRedPacketDetailActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public AliRedPacketDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mRedPacketUserIcon = Utils.findRequiredViewAsType(source, R.id.red_packet_user_icon, "field 'mRedPacketUserIcon'", ImageView.class);
    target.mRedPacketUserName = Utils.findRequiredViewAsType(source, R.id.red_packet_user_name, "field 'mRedPacketUserName'", TextView.class);
    target.mRedPacketDesc = Utils.findRequiredViewAsType(source, R.id.red_packet_desc, "field 'mRedPacketDesc'", TextView.class);
    target.mRedPacketAmount = Utils.findRequiredViewAsType(source, R.id.red_packet_amount, "field 'mRedPacketAmount'", TextView.class);
    target.mRedPacketState = Utils.findRequiredViewAsType(source, R.id.red_packet_state, "field 'mRedPacketState'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind(), so the fields below can still be nulled whatever
    // the base class does with its own reference.
    T target = this.target;
    super.unbind();

    target.mRedPacketUserIcon = null;
    target.mRedPacketUserName = null;
    target.mRedPacketDesc = null;
    target.mRedPacketAmount = null;
    target.mRedPacketState = null;
  }
}
