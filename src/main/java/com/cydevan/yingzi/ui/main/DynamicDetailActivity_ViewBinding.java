/*
 * Binds every view of the DynamicDetailActivity layout to the activity's fields and makes five of
 * them clickable. The more-operate icon, the comment text and the three more-operate text entries
 * all forward to the activity's single onClick. Each clickable view is also kept in a private
 * field of this class, so unbind can detach its listener after nulling the activity's fields.
 * Lookups run in the order written and stop at the first missing or mistyped view.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.widget.BroadcastCommentView;
import com.cydevan.yingzi.widget.BroadcastFollowView;
import com.cydevan.yingzi.widget.BroadcastOperationView;

public class DynamicDetailActivity_ViewBinding<T extends DynamicDetailActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These hold the five clickable views; they are read only by unbind, to remove the listeners.
   */
  private View viewMoreOperateText3;

  private View viewBroadcastComment;

  private View viewMoreOperateText1;

  private View viewMoreOperateText2;

  private View viewMoreOperate;

  @UiThread
  public DynamicDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Reused for each clickable view: it holds the looked-up view long enough to cast it into the
    // target field, store it here and attach a listener.
    View view;
    // Plain fields are filled in one step by findRequiredViewAsType, which both looks up the id
    // and checks the class.
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
    target.mUserIconBg = Utils.findRequiredViewAsType(source, R.id.user_icon_bg, "field 'mUserIconBg'", ImageView.class);
    target.mUserSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'mUserSex'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserStatus = Utils.findRequiredViewAsType(source, R.id.user_status, "field 'mUserStatus'", ImageView.class);
    target.mBroadcastPublicTime = Utils.findRequiredViewAsType(source, R.id.broadcast_public_time, "field 'mBroadcastPublicTime'", TextView.class);
    // The more-operate icon needs both a field and a click handler, so it is looked up once, then
    // cast and stored separately.
    view = Utils.findRequiredView(source, R.id.more_operate, "field 'mMoreOperate' and method 'onClick'");
    target.mMoreOperate = Utils.castView(view, R.id.more_operate, "field 'mMoreOperate'", ImageView.class);
    viewMoreOperate = view;
    // All five listeners call the same onClick, which must tell them apart by view id; the
    // debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // The comment text is the second clickable view and follows the same steps: lookup, cast,
    // store and listen.
    view = Utils.findRequiredView(source, R.id.broadcast_comment, "field 'mBroadcastComment' and method 'onClick'");
    target.mBroadcastComment = Utils.castView(view, R.id.broadcast_comment, "field 'mBroadcastComment'", TextView.class);
    viewBroadcastComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBroadcastSignup = Utils.findRequiredViewAsType(source, R.id.broadcast_sign_up, "field 'mBroadcastSignup'", TextView.class);
    target.mBroadcastSignupLayout = Utils.findRequiredViewAsType(source, R.id.broadcast_sign_up_layout, "field 'mBroadcastSignupLayout'", LinearLayout.class);
    // The operation, follow and comment areas are the app's own widget classes; the type check
    // requires the layout to declare these classes or subclasses of them.
    target.mBroadcastOperation = Utils.findRequiredViewAsType(source, R.id.broadcast_operation, "field 'mBroadcastOperation'", BroadcastOperationView.class);
    target.mBroadcastAttend = Utils.findRequiredViewAsType(source, R.id.broadcast_attend, "field 'mBroadcastAttend'", BroadcastFollowView.class);
    target.mBroadcastCommentLayout = Utils.findRequiredViewAsType(source, R.id.broadcast_comment_layout, "field 'mBroadcastCommentLayout'", BroadcastCommentView.class);
    // The three more-operate texts are clickable entries, and each is kept for unbind like the
    // others.
    view = Utils.findRequiredView(source, R.id.more_operate_text1, "field 'mMoreOperateText1' and method 'onClick'");
    target.mMoreOperateText1 = Utils.castView(view, R.id.more_operate_text1, "field 'mMoreOperateText1'", TextView.class);
    viewMoreOperateText1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_operate_text2, "field 'mMoreOperateText2' and method 'onClick'");
    target.mMoreOperateText2 = Utils.castView(view, R.id.more_operate_text2, "field 'mMoreOperateText2'", TextView.class);
    viewMoreOperateText2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The container for the three more-operate entries is bound as a field only; clicks land on
    // the entries themselves.
    target.mMoreOperateLayout = Utils.findRequiredViewAsType(source, R.id.more_operate_layout, "field 'mMoreOperateLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.more_operate_text3, "field 'mMoreOperateText3' and method 'onClick'");
    target.mMoreOperateText3 = Utils.castView(view, R.id.more_operate_text3, "field 'mMoreOperateText3'", TextView.class);
    viewMoreOperateText3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The split3 view is bound as a plain View with no cast, so any view type in the layout is
    // accepted.
    target.mSplite3 = Utils.findRequiredView(source, R.id.split3, "field 'mSplite3'");
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so the activity's fields can still be reached while they are
    // cleared.
    T target = this.target;
    super.unbind();

    // Nulling each field releases the activity's hold on the view hierarchy. This list mirrors the
    // constructor's assignments, so any new binding above needs a matching line here.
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
    target.mMoreOperateLayout = null;
    target.mMoreOperateText3 = null;
    target.mSplite3 = null;

    // Listeners are detached before each stored view is dropped, so the views no longer call back
    // into the activity.
    viewMoreOperate.setOnClickListener(null);
    viewMoreOperate = null;
    viewBroadcastComment.setOnClickListener(null);
    viewBroadcastComment = null;
    viewMoreOperateText1.setOnClickListener(null);
    viewMoreOperateText1 = null;
    viewMoreOperateText2.setOnClickListener(null);
    viewMoreOperateText2 = null;
    viewMoreOperateText3.setOnClickListener(null);
    viewMoreOperateText3 = null;
  }
}
