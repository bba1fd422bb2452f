/*
 * Binds the twenty-two view fields of a BroadcastItemContentView to the children of an inflated
 * layout, and later clears them. The constructor looks up each view by resource id inside the
 * given source view and assigns it straight into the target's non-private fields. The target must
 * therefore already hold that layout's views when the binding is made. unbind nulls every field
 * and then drops the target reference, so a second unbind fails rather than doing nothing.
 */
package com.cydevan.yingzi.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

/**
 * The type bound lets this binding serve BroadcastItemContentView or any subclass of it. target
 * holds the bound view until unbind clears it.
 */
public class BroadcastItemContentView_ViewBinding<T extends BroadcastItemContentView> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. Each lookup throws if its id is absent from source or the view
   * found is not of the requested class, and the quoted field description goes into the error
   * message. A layout missing any of these ids cannot be bound.
   */
  @UiThread
  public BroadcastItemContentView_ViewBinding(T target, View source) {
    this.target = target;

    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
    target.mUserIconBg = Utils.findRequiredViewAsType(source, R.id.user_icon_bg, "field 'mUserIconBg'", ImageView.class);
    target.mUserSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'mUserSex'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserStatus = Utils.findRequiredViewAsType(source, R.id.user_status, "field 'mUserStatus'", ImageView.class);
    target.mBroadcastPublicTime = Utils.findRequiredViewAsType(source, R.id.broadcast_public_time, "field 'mBroadcastPublicTime'", TextView.class);
    target.mMoreOperate = Utils.findRequiredViewAsType(source, R.id.more_operate, "field 'mMoreOperate'", ImageView.class);
    target.mPartyItemLayout = Utils.findRequiredViewAsType(source, R.id.party_item_layout, "field 'mPartyItemLayout'", LinearLayout.class);
    target.mPartyItem = Utils.findRequiredViewAsType(source, R.id.party_item, "field 'mPartyItem'", TextView.class);
    target.mPartyTimeLayout = Utils.findRequiredViewAsType(source, R.id.party_time_layout, "field 'mPartyTimeLayout'", LinearLayout.class);
    target.mPartyTime = Utils.findRequiredViewAsType(source, R.id.party_time, "field 'mPartyTime'", TextView.class);
    target.mPartyExpectLayout = Utils.findRequiredViewAsType(source, R.id.party_expect_layout, "field 'mPartyExpectLayout'", LinearLayout.class);
    target.mPartyExpect = Utils.findRequiredViewAsType(source, R.id.party_expect, "field 'mPartyExpect'", TextView.class);
    target.mPartyDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.party_description_layout, "field 'mPartyDescriptionLayout'", LinearLayout.class);
    // mPartyDescription is looked up as ExpandTextView, so the view with this id in the layout
    // must be that class or a subclass of it.
    target.mPartyDescription = Utils.findRequiredViewAsType(source, R.id.party_description, "field 'mPartyDescription'", ExpandTextView.class);
    // Only the RecyclerView reference is stored here; no adapter or layout manager is set by this
    // binding.
    target.mBroadcastImage = Utils.findRequiredViewAsType(source, R.id.broadcast_image, "field 'mBroadcastImage'", RecyclerView.class);
    target.mBroadcastFollowLayout = Utils.findRequiredViewAsType(source, R.id.broadcast_follow_layout, "field 'mBroadcastFollowLayout'", LinearLayout.class);
    target.mBroadcastFollowCount = Utils.findRequiredViewAsType(source, R.id.broadcast_follow_count, "field 'mBroadcastFollowCount'", TextView.class);
    target.mBroadcastCommentLayout = Utils.findRequiredViewAsType(source, R.id.broadcast_comment_layout, "field 'mBroadcastCommentLayout'", LinearLayout.class);
    target.mBroadcastComment = Utils.findRequiredViewAsType(source, R.id.broadcast_comment, "field 'mBroadcastComment'", TextView.class);
    target.mBroadcastSignupLayout = Utils.findRequiredViewAsType(source, R.id.broadcast_sign_up_layout, "field 'mBroadcastSignupLayout'", LinearLayout.class);
    target.mBroadcastSignup = Utils.findRequiredViewAsType(source, R.id.broadcast_sign_up, "field 'mBroadcastSignup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserIcon = null;
    target.mUserIconBg = null;
    target.mUserSex = null;
    target.mUserName = null;
    target.mUserStatus = null;
    target.mBroadcastPublicTime = null;
    target.mMoreOperate = null;
    target.mPartyItemLayout = null;
    target.mPartyItem = null;
    target.mPartyTimeLayout = null;
    target.mPartyTime = null;
    target.mPartyExpectLayout = null;
    target.mPartyExpect = null;
    target.mPartyDescriptionLayout = null;
    target.mPartyDescription = null;
    target.mBroadcastImage = null;
    target.mBroadcastFollowLayout = null;
    target.mBroadcastFollowCount = null;
    target.mBroadcastCommentLayout = null;
    target.mBroadcastComment = null;
    target.mBroadcastSignupLayout = null;
    target.mBroadcastSignup = null;

    // Clearing target last is what makes the next unbind call hit the null check above.
    this.target = null;
  }
}
