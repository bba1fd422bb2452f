/*
 * Connects each view field of a BroadcastAdapter.BroadcastHolder to the matching view inside the
 * row layout, and later disconnects them. The constructor runs when BroadcastHolder calls
 * ButterKnife.bind. It looks up every id in the given source view and stores the typed view on the
 * holder. unbind reverses this by nulling every one of those fields. The target reference is the
 * shared state between the two methods: while it is set the bindings are live, and once it is null
 * they are spent, so unbind can succeed only once.
 */
package com.cydevan.yingzi.adapter;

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
import com.cydevan.yingzi.widget.BroadcastCommentView;
import com.cydevan.yingzi.widget.BroadcastFollowView;
import com.cydevan.yingzi.widget.BroadcastOperationView;

/**
 * The type parameter lets a subclass of BroadcastHolder reuse this binding. Implementing Unbinder,
 * the type ButterKnife.bind returns, gives a caller a way to release the views later.
 */
public class BroadcastAdapter$BroadcastHolder_ViewBinding<T extends BroadcastAdapter.BroadcastHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. It is set in the constructor and cleared to null by
   * unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public BroadcastAdapter$BroadcastHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source for the id, casts the view to the requested class, and throws if
    // the view is absent or of another type. The quoted field name only appears in that error
    // message. Assigning straight to the holder fields requires them to be non-private, which is
    // why BroadcastHolder declares them package-visible.
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
    target.mUserIconBg = Utils.findRequiredViewAsType(source, R.id.user_icon_bg, "field 'mUserIconBg'", ImageView.class);
    target.mUserSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'mUserSex'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserStatus = Utils.findRequiredViewAsType(source, R.id.user_status, "field 'mUserStatus'", ImageView.class);
    target.mBroadcastPublicTime = Utils.findRequiredViewAsType(source, R.id.broadcast_public_time, "field 'mBroadcastPublicTime'", TextView.class);
    target.mMoreOperate = Utils.findRequiredViewAsType(source, R.id.more_operate, "field 'mMoreOperate'", ImageView.class);
    target.mBroadcastDescription = Utils.findRequiredViewAsType(source, R.id.broadcast_description, "field 'mBroadcastDescription'", TextView.class);
    target.mBroadcastDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.broadcast_description_layout, "field 'mBroadcastDescriptionLayout'", LinearLayout.class);
    target.mPartyItem = Utils.findRequiredViewAsType(source, R.id.party_item, "field 'mPartyItem'", TextView.class);
    target.mPartyItemLayout = Utils.findRequiredViewAsType(source, R.id.party_item_layout, "field 'mPartyItemLayout'", LinearLayout.class);
    target.mPartyTime = Utils.findRequiredViewAsType(source, R.id.party_time, "field 'mPartyTime'", TextView.class);
    target.mPartyTimeLayout = Utils.findRequiredViewAsType(source, R.id.party_time_layout, "field 'mPartyTimeLayout'", LinearLayout.class);
    target.mPartyExpect = Utils.findRequiredViewAsType(source, R.id.party_expect, "field 'mPartyExpect'", TextView.class);
    target.mPartyExpectLayout = Utils.findRequiredViewAsType(source, R.id.party_expect_layout, "field 'mPartyExpectLayout'", LinearLayout.class);
    target.mBroadcastImage = Utils.findRequiredViewAsType(source, R.id.broadcast_image, "field 'mBroadcastImage'", RecyclerView.class);
    target.mBroadcastFollowCount = Utils.findRequiredViewAsType(source, R.id.broadcast_follow_count, "field 'mBroadcastFollowCount'", TextView.class);
    target.mBroadcastFollowLayout = Utils.findRequiredViewAsType(source, R.id.broadcast_follow_layout, "field 'mBroadcastFollowLayout'", LinearLayout.class);
    target.mBroadcastComment = Utils.findRequiredViewAsType(source, R.id.broadcast_comment, "field 'mBroadcastComment'", TextView.class);
    target.mBroadcastSignup = Utils.findRequiredViewAsType(source, R.id.broadcast_sign_up, "field 'mBroadcastSignup'", TextView.class);
    target.mBroadcastSignupLayout = Utils.findRequiredViewAsType(source, R.id.broadcast_sign_up_layout, "field 'mBroadcastSignupLayout'", LinearLayout.class);
    target.mBroadcastOperation = Utils.findRequiredViewAsType(source, R.id.broadcast_operation, "field 'mBroadcastOperation'", BroadcastOperationView.class);
    target.mBroadcastAttend = Utils.findRequiredViewAsType(source, R.id.broadcast_attend, "field 'mBroadcastAttend'", BroadcastFollowView.class);
    target.mBroadcastCommentLayout = Utils.findRequiredViewAsType(source, R.id.broadcast_comment_layout, "field 'mBroadcastCommentLayout'", BroadcastCommentView.class);
    target.mMoreOperateText1 = Utils.findRequiredViewAsType(source, R.id.more_operate_text1, "field 'mMoreOperateText1'", TextView.class);
    target.mMoreOperateText2 = Utils.findRequiredViewAsType(source, R.id.more_operate_text2, "field 'mMoreOperateText2'", TextView.class);
    target.mMoreOperateText3 = Utils.findRequiredViewAsType(source, R.id.more_operate_text3, "field 'mMoreOperateText3'", TextView.class);
    // mSplite3 is declared as a plain View, so the untyped lookup is enough and no cast is
    // performed.
    target.mSplite3 = Utils.findRequiredView(source, R.id.split3, "field 'mSplite3'");
    target.mMoreOperateLayout = Utils.findRequiredViewAsType(source, R.id.more_operate_layout, "field 'mMoreOperateLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the null check and the clearing below act on one reference. Once
    // this.target is null, a second unbind fails fast instead of silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any adapter code that touches one of these fields would throw
    // NullPointerException, so unbind must come only after the holder is no longer bound to data.
    target.mUserIcon = null;
    target.mUserIconBg = null;
    target.mUserSex = null;
    target.mUserName = null;
    target.mUserStatus = null;
    target.mBroadcastPublicTime = null;
    target.mMoreOperate = null;
    target.mBroadcastDescription = null;
    target.mBroadcastDescriptionLayout = null;
    target.mPartyItem = null;
    target.mPartyItemLayout = null;
    target.mPartyTime = null;
    target.mPartyTimeLayout = null;
    target.mPartyExpect = null;
    target.mPartyExpectLayout = null;
    target.mBroadcastImage = null;
    target.mBroadcastFollowCount = null;
    target.mBroadcastFollowLayout = null;
    target.mBroadcastComment = null;
    target.mBroadcastSignup = null;
    target.mBroadcastSignupLayout = null;
    target.mBroadcastOperation = null;
    target.mBroadcastAttend = null;
    target.mBroadcastCommentLayout = null;
    target.mMoreOperateText1 = null;
    target.mMoreOperateText2 = null;
    target.mMoreOperateText3 = null;
    target.mSplite3 = null;
    target.mMoreOperateLayout = null;

    // Clearing the reference last marks the binding as spent, so the check at the top trips on a
    // second call.
    this.target = null;
  }
}
