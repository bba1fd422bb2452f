/*
 * Shows one broadcast from the "broadcast_info" extra in the broadcast row layout and drives its
 * actions through DynamicDetailPresent, which answers through the BaseBroadcastItemView callbacks.
 * mInfo holds the shown broadcast and bindBroadcast redraws the views from it. Each successful
 * answer passes updateBroadcast either a changed copy or the server's copy, so the screen changes
 * only by rebinding. On open, the latest broadcast page is requested, and an entry on it with the
 * same id replaces mInfo. A sign-up photo comes back through onActivityResult, is uploaded on a
 * pool thread, and its url goes to the presenter on the main thread.
 */
package com.cydevan.yingzi.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.BroadcastImageAdapter;
import com.cydevan.yingzi.adapter.CommentInfoAdapter;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.base.view.BaseBroadcastItemView;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.main.DynamicDetailPresent;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.thread.UploadImageTask;
import com.cydevan.yingzi.ui.broadcast.AttendBroadcastAcivity;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.upload.UploadFileCallback;
import com.cydevan.yingzi.utils.DateUtil;
import com.cydevan.yingzi.widget.BroadcastCommentView;
import com.cydevan.yingzi.widget.BroadcastFollowView;
import com.cydevan.yingzi.widget.BroadcastOperationView;
import com.cydevan.yingzi.widget.CommentInputDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * One broadcast (the "broadcast_info" extra) with its likes, comments and item actions, laid out
 * like a row of the broadcast list. Answers of the item actions replace the shown broadcast.
 */
public class DynamicDetailActivity extends BaseActivity<DynamicDetailPresent> implements BaseBroadcastItemView<DynamicDetailPresent> {
    // Bound by DynamicDetailActivity_ViewBinding: the views of a broadcast row (BroadcastAdapter's item).
    ImageView mUserIcon, mUserIconBg, mUserSex, mUserStatus, mMoreOperate;
    TextView mUserName, mBroadcastPublicTime, mBroadcastDescription, mPartyItem, mPartyTime, mPartyExpect,
            mBroadcastFollowCount, mBroadcastComment, mBroadcastSignup, mMoreOperateText1, mMoreOperateText2, mMoreOperateText3;
    LinearLayout mBroadcastDescriptionLayout, mPartyItemLayout, mPartyTimeLayout, mPartyExpectLayout, mBroadcastFollowLayout,
            mBroadcastSignupLayout, mMoreOperateLayout;
    RecyclerView mBroadcastImage;
    BroadcastOperationView mBroadcastOperation;
    BroadcastFollowView mBroadcastAttend;
    BroadcastCommentView mBroadcastCommentLayout;
    View mSplite3;

    /**
     * Protobuf messages are immutable, so changes never edit this in place; a new instance
     * replaces it through updateBroadcast.
     */
    private RosebarBroadcast.BroadcastInfo mInfo;
    private BroadcastImageAdapter mImageAdapter;
    /**
     * One dialog serves comments and replies; showCommentInput sets its target each time before
     * showing it.
     */
    private CommentInputDialog mCommentInputDialog;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        mCommentInputDialog = new CommentInputDialog(context);
        mCommentInputDialog.setPresent(getP());
        // A four-column grid. Nested scrolling is turned off so the grid scrolls with the page
        // instead of on its own.
        mBroadcastImage.setLayoutManager(new GridLayoutManager(context, 4));
        mBroadcastImage.setNestedScrollingEnabled(false);
        mImageAdapter = new BroadcastImageAdapter(context);
        mBroadcastImage.setAdapter(mImageAdapter);
        mBroadcastFollowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mInfo is read at click time, so the like applies to the most recently bound
                // broadcast.
                getP().operationFollowBroadcast(mInfo);
            }
        });
        mBroadcastSignupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSignupClick();
            }
        });
        mBroadcastCommentLayout.setCommentClick(new RecyclerItemCallback<RosebarBroadcast.BroadcastCommentInfo, CommentInfoAdapter.CommentInfoHolder>() {
            @Override
            public void onItemClick(int position, RosebarBroadcast.BroadcastCommentInfo model, int tag, CommentInfoAdapter.CommentInfoHolder holder) {
                // Tapping a comment opens the input as a reply to that comment.
                getP().showCommentInputDialog(mInfo, model);
            }
        });
        // As in the list, the action row stays hidden; the more menu carries its actions.
        mBroadcastOperation.setVisibility(View.GONE);

        // The listeners above read the field only when clicked, so they already see this value and
        // every later replacement.
        mInfo = (RosebarBroadcast.BroadcastInfo) getIntent().getSerializableExtra("broadcast_info");
        if (mInfo == null) {
            // Without a broadcast there is nothing to show; returning here keeps bindBroadcast and
            // the request from dereferencing null.
            finish();
            return;
        }
        bindBroadcast();
        // The latest page is asked for; when the shown broadcast is on it, its newer state is shown.
        getP().getBroadcast(new ArrayList<RosebarBroadcast.BroadcastFilterInfo>(), new ArrayList<Integer>(), true);
    }

    private boolean isMine() {
        // Compares the publisher's uid with the logged-in uid.
        return mInfo.getPublishUserInfo().getUserInfo().getUid() == UserCache.getInstance().getLoginUserId();
    }

    /**
     * Called on open and by updateBroadcast.
     */
    private void bindBroadcast() {
        RosebarCommon.UserDetailInfo publishUserInfo = mInfo.getPublishUserInfo();
        final RosebarCommon.UserInfo userInfo = publishUserInfo.getUserInfo();
        ImageLoadManager.getInstant().displayHeadImageView(context, mUserIcon, userInfo.getIcon(), R.drawable.default_user);
        mUserName.setText(userInfo.getNickname());
        mUserSex.setImageResource(userInfo.getSex() == 1 ? R.drawable.icon_marker_male : R.drawable.icon_marker_female);
        mUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.jumpToUser(context, userInfo);
            }
        });
        // Made visible first, so a badge hidden by an earlier bind shows again when the new state
        // has one.
        mUserStatus.setVisibility(View.VISIBLE);
        RosebarCommon.UserAuthLabelInfo label = publishUserInfo.getUserAuthLabelInfo();
        // The first match wins: auth labels 3 and 5 come before the VIP values 1 and 3, and those
        // before uid 99999. Example: authLabel 0 with isVip 3 shows the super VIP badge.
        if (label.getAuthLabel() == 3) {
            mUserStatus.setImageResource(R.drawable.icon_certify);
        } else if (label.getAuthLabel() == 5) {
            mUserStatus.setImageResource(R.drawable.icon_certify_super);
        } else if (label.getIsVip() == 1) {
            mUserStatus.setImageResource(R.drawable.icon_certify_vip);
        } else if (label.getIsVip() == 3) {
            mUserStatus.setImageResource(R.drawable.icon_certify_vip_super);
        } else if (userInfo.getUid() == 99999) {
            mUserStatus.setImageResource(R.drawable.icon_certify_system);
        } else {
            mUserStatus.setVisibility(View.GONE);
        }
        mBroadcastPublicTime.setText("发布于 " + DateUtil.getTime4Broadcast(mInfo.getPublishTime()));

        // isAppraised 0 gets the gray normal icon; any other value gets the pressed icon and the
        // normal text color.
        if (mInfo.getIsAppraised() == 0) {
            mBroadcastFollowCount.setTextColor(CommonUtils.getColor(context, R.color.gray_c6));
            mBroadcastFollowCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_follow_normal, 0, 0, 0);
        } else {
            mBroadcastFollowCount.setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
            mBroadcastFollowCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_follow_press, 0, 0, 0);
        }
        // Example: 0 likes shows "赞", 12 shows "(12)".
        mBroadcastFollowCount.setText(mInfo.getTotalAppraisedUserNum() == 0 ? "赞" : "(" + mInfo.getTotalAppraisedUserNum() + ")");

        // Only state 1 counts as open; any other value is shown as closed, matching the
        // broadcast_comment click, which opens input only for 1.
        if (mInfo.getCommentState() == 1) {
            mBroadcastComment.setTextColor(CommonUtils.getColor(context, R.color.gray_c6));
            mBroadcastComment.setText("评论");
            mBroadcastComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_comment, 0, 0, 0);
        } else {
            mBroadcastComment.setTextColor(CommonUtils.getColor(context, R.color.comment_enable));
            mBroadcastComment.setText("评论已关闭");
            mBroadcastComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_comment_unable, 0, 0, 0);
        }

        RosebarBroadcast.BroadcastContentInfo content = mInfo.getBroadcastContentInfo();
        mBroadcastDescription.setText(content.getBroadcastDesc());
        // Type 2 (a date) shows its programme, time and expectations and the sign-up button.
        int partyVisibility = content.getBroadcastType() == 2 ? View.VISIBLE : View.GONE;
        mPartyItemLayout.setVisibility(partyVisibility);
        mPartyTimeLayout.setVisibility(partyVisibility);
        mPartyExpectLayout.setVisibility(partyVisibility);
        mBroadcastSignupLayout.setVisibility(partyVisibility);
        // Type 3 gets no more button, so its menu can't be opened.
        mMoreOperate.setVisibility(content.getBroadcastType() == 3 ? View.GONE : View.VISIBLE);
        if (content.getBroadcastType() == 2) {
            mPartyItem.setText(CommonUtils.listToString(content.getBroadcastThemeList(), ","));
            mPartyExpect.setText(CommonUtils.listToString(content.getBroadcastObjectList(), ","));
            mPartyTime.setText(content.getBroadcastTime() + ", " + content.getBroadcastCity());
            // Only a date broadcast has a sign-up button to fill in.
            bindSignup();
        }

        if (content.getBroadcastImageInfosCount() != 0) {
            mBroadcastImage.setVisibility(View.VISIBLE);
            mImageAdapter.setData(content.getBroadcastImageInfosList());
            // The listener reads mInfo when tapped, so it opens the images of the broadcast shown
            // at that moment.
            mImageAdapter.setRecItemClick(new RecyclerItemCallback<RosebarBroadcast.BroadcastImageInfo, BroadcastImageAdapter.BroadcastHolder>() {
                @Override
                public void onItemClick(int position, RosebarBroadcast.BroadcastImageInfo model, int tag, BroadcastImageAdapter.BroadcastHolder holder) {
                    CommonUtils.jumpToBroadcastImage(context, mInfo.getBroadcastContentInfo().getBroadcastImageInfosList(), position);
                }
            });
        } else {
            mBroadcastImage.setVisibility(View.GONE);
        }

        if (mInfo.getBroadcastCommentInfosCount() > 0) {
            mBroadcastCommentLayout.setVisibility(View.VISIBLE);
            mBroadcastCommentLayout.setCommentData(mInfo.getBroadcastCommentInfosList());
        } else {
            mBroadcastCommentLayout.setVisibility(View.GONE);
        }
        if (mInfo.getAppraisedUserInfosCount() > 0) {
            mBroadcastAttend.setVisibility(View.VISIBLE);
            mBroadcastAttend.setFollowInfo(mInfo.getAppraisedUserInfosList());
        } else {
            mBroadcastAttend.setVisibility(View.GONE);
        }
        // Every rebind closes the more menu, so it never shows stale entries.
        mMoreOperateLayout.setVisibility(View.GONE);
    }

    private void bindSignup() {
        // The ended check comes first, so the publisher sees "已结束" too. Example: the publisher
        // with 0 applicants sees "报名人数", and with 4 sees "报名人数(4)".
        if (mInfo.getIsStopped() == 2 || mInfo.getBroadcastState() == 2) {
            mBroadcastSignup.setText("已结束");
        } else if (isMine()) {
            mBroadcastSignup.setText(mInfo.getTotalApplyUserNum() == 0 ? "报名人数" : "报名人数(" + mInfo.getTotalApplyUserNum() + ")");
        } else if (mInfo.getIsApplied() == 1) {
            mBroadcastSignup.setText("我已报名(" + mInfo.getTotalApplyUserNum() + ")");
            mBroadcastSignup.setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
            mBroadcastSignup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_croadcast_signup_light, 0, 0, 0);
        } else {
            mBroadcastSignup.setText("报名(" + mInfo.getTotalApplyUserNum() + ")");
            mBroadcastSignup.setTextColor(CommonUtils.getColor(context, R.color.gray_c6));
            mBroadcastSignup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_croadcast_signup, 0, 0, 0);
        }
    }

    /**
     * The publisher opens the applicant list; others sign up until they have or the date ended.
     */
    private void onSignupClick() {
        // The same ended test as bindSignup: taps on an ended date do nothing.
        if (mInfo.getIsStopped() == 2 || mInfo.getBroadcastState() == 2) {
            return;
        }
        if (isMine()) {
            Intent intent = new Intent(context, AttendBroadcastAcivity.class);
            intent.putExtra("broadcast_info", mInfo);
            startActivity(intent);
        } else if (mInfo.getPublishUserInfo().getUserInfo().getSex() == UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex()) {
            getvDelegate().toastShort("不能报名同性广播");
        } else if (mInfo.getIsApplied() != 1) {
            getP().showApplyDialog(mInfo);
        }
    }

    /**
     * The more menu: for the publisher comment on/off, delete and (for an open date) close; for
     * others like the publisher and report.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.more_operate) {
            if (mMoreOperateLayout.getVisibility() == View.VISIBLE) {
                mMoreOperateLayout.setVisibility(View.GONE);
                return;
            }
            mMoreOperateLayout.setVisibility(View.VISIBLE);
            // The same three menu views serve both roles, so their text and icons are set again on
            // every opening.
            if (isMine()) {
                mMoreOperateText1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mMoreOperateText1.setText(mInfo.getCommentState() == 1 ? "禁止评论" : "允许评论");
                mMoreOperateText2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mMoreOperateText2.setText("删除动态");
                // Closing is offered only while the broadcast has not ended and its type is not 1.
                boolean canClose = mInfo.getIsStopped() != 2 && mInfo.getBroadcastState() != 2
                        && mInfo.getBroadcastContentInfo().getBroadcastType() != 1;
                mSplite3.setVisibility(canClose ? View.VISIBLE : View.GONE);
                mMoreOperateText3.setVisibility(canClose ? View.VISIBLE : View.GONE);
                mMoreOperateText3.setText("结束报名");
            } else {
                mMoreOperateText1.setCompoundDrawablesWithIntrinsicBounds(mInfo.getPublishUserInfo().getIsMyFollowedUser() == 0
                        ? R.drawable.icon_broadcast_like_normal : R.drawable.icon_broadcast_like_like, 0, 0, 0);
                mMoreOperateText1.setText("喜欢");
                mMoreOperateText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_report, 0, 0, 0);
                mMoreOperateText2.setText("匿名举报");
                mSplite3.setVisibility(View.GONE);
                mMoreOperateText3.setVisibility(View.GONE);
            }
        } else if (id == R.id.broadcast_comment) {
            if (mInfo.getCommentState() == 1) {
                getP().showCommentInputDialog(mInfo, null);
            }
        } else if (id == R.id.more_operate_text1) {
            mMoreOperateLayout.setVisibility(View.GONE);
            if (isMine()) {
                // Toggles the state: 1 sends 2, any other value sends 1; dealCommentState stores
                // the sent state on success.
                getP().setCommentState(mInfo.getBroadcastId(), mInfo.getCommentState() == 1 ? 2 : 1);
            } else {
                // isMyFollowedUser 0 sends 2; any other value sends 3.
                getP().operationUserFollow(mInfo.getPublishUserInfo().getUserInfo().getUid(), mInfo.getPublishUserInfo().getIsMyFollowedUser() == 0 ? 2 : 3);
            }
        } else if (id == R.id.more_operate_text2) {
            mMoreOperateLayout.setVisibility(View.GONE);
            if (isMine()) {
                getP().deleteBroadcast(mInfo);
            } else {
                Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra("user_info", mInfo.getPublishUserInfo().getUserInfo());
                startActivity(intent);
            }
        } else if (id == R.id.more_operate_text3) {
            mMoreOperateLayout.setVisibility(View.GONE);
            // This entry is visible only when canClose held while the menu was opened.
            getP().closeBroadcast(mInfo);
        }
    }

    public void onLoadBroadcast(RosebarBroadcast.GetBroadcastListInfoAns ans, boolean isRefresh) {
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            // Any entry with the shown id replaces mInfo; when the broadcast isn't on the page,
            // nothing changes.
            for (RosebarBroadcast.BroadcastInfo info : ans.getBroadcastInfosList()) {
                if (info.getBroadcastId() == mInfo.getBroadcastId()) {
                    updateBroadcast(info);
                }
            }
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void updateBroadcast(RosebarBroadcast.BroadcastInfo broadcast) {
        // mInfo is only ever replaced here, and the views are redrawn straight away.
        mInfo = broadcast;
        bindBroadcast();
    }

    @Override
    public void onDeleteBroadcast(RosebarBroadcast.deleteBroadcastAns ans, RosebarBroadcast.BroadcastInfo broadcastInfo) {
        dismissDialog();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            // Once the broadcast is deleted, the screen closes.
            finish();
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void dealOperationUserFollow(RosebarLogin.GetMyFollowedUserInfoAns ans, int uid, int operation) {
        dismissDialog();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            getvDelegate().toastShort("操作成功");
            // Operation 2 follows, 3 unfollows; the flag is kept on the shown broadcast.
            updateBroadcast(mInfo.toBuilder().setPublishUserInfo(mInfo.getPublishUserInfo().toBuilder()
                    .setIsMyFollowedUser(operation == 2 ? 1 : 0)).build());
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void dealCommentState(RosebarBroadcast.SetCommentAns ans, int broadcastId, int state) {
        dismissDialog();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            // Stores the state that was sent, so bindBroadcast and the menu show the new setting.
            updateBroadcast(mInfo.toBuilder().setCommentState(state).build());
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void showCommentInput(RosebarBroadcast.BroadcastInfo broadcastInfo, RosebarBroadcast.BroadcastCommentInfo reply) {
        // A null reply means a comment on the broadcast itself.
        mCommentInputDialog.setBroadcastCommentInfo(broadcastInfo.getBroadcastId(), reply);
        mCommentInputDialog.show();
    }

    @Override
    public void hidenCommentInput() {
        // The text is cleared so the next opening starts empty.
        mCommentInputDialog.clearText();
        mCommentInputDialog.dismiss();
    }

    @Override
    public void showApplyBroadcastDialog(RosebarBroadcast.BroadcastInfo broadcast) {
        CommonUtils.showApplyBroadcastDialog(this);
    }

    /**
     * The photo picked for a sign-up (2007) is uploaded, then sent with the sign-up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, cancelled picks and empty results are ignored.
        if (resultCode != RESULT_OK || requestCode != 2007 || data == null || data.getExtras() == null) {
            return;
        }
        // Only the first picked photo is uploaded.
        List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
        if (photos == null || photos.isEmpty()) {
            return;
        }
        showWaitingDialog();
        // The id is captured now, so the sign-up goes to the broadcast shown at pick time even if
        // mInfo is replaced during the upload.
        final int broadcastId = mInfo.getBroadcastId();
        ThreadPoolManager.getInstance().executeThread(new UploadImageTask(photos.get(0).getOriginalPath(), context, new UploadFileCallback() {
            @Override
            public void onUploadOk(final String url, String key) {
                // runOnUiThread moves the presenter call onto the main thread, whatever thread the
                // callback runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getP().applyBroadcast(broadcastId, url);
                    }
                });
            }

            @Override
            public void onUploadFail(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes the waiting dialog shown before the upload and shows the failure
                        // message.
                        dismissDialog();
                        getvDelegate().toastShort(message);
                    }
                });
            }
        }));
    }

    @Override
    public void showToChargeDialog(String reason) {
        CommonUtils.showCoinNotEnough(context, reason);
    }

    @Override
    public void showAccountIsEnableDialog() {
        CommonUtils.showAccountIsEnableDialog(this);
    }

    @Override
    public int getContainerLayoutId() {
        // Uses the list row layout, so the bound ids are those of a broadcast row.
        return R.layout.item_broadcast_info;
    }

    @Override
    public String getBarTitle() {
        return "动态详情";
    }

    @Override
    public DynamicDetailPresent newP() {
        return new DynamicDetailPresent();
    }
}
