/*
 * Displays broadcast posts, each an immutable protobuf BroadcastInfo, in a RecyclerView built on a
 * header-aware base adapter. initItemViewHolder inflates one row layout per item.
 * bindItemViewHolder fills that row from the post: publisher avatar, name, sex and badge, time,
 * likes, comments, images and, for party posts, theme, time, expected attendees and a sign-up
 * button. Taps go either to the presenter given by setPresent, which must be set before rows are
 * tapped, or to the inherited mListener with a numeric tag. The update and remove methods find
 * posts by id, replace the message in adapterItems with a rebuilt copy, and ask the RecyclerView
 * to rebind.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.adapter.WithHeaderViewRecyclerViewAdapter;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.broadcast.BaseBroadcastItemPresent;
import com.cydevan.yingzi.ui.main.ReportActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.utils.DateUtil;
import com.cydevan.yingzi.widget.BroadcastCommentView;
import com.cydevan.yingzi.widget.BroadcastFollowView;
import com.cydevan.yingzi.widget.BroadcastOperationView;

public class BroadcastAdapter extends WithHeaderViewRecyclerViewAdapter<RosebarBroadcast.BroadcastInfo> {

    /**
     * Passed to BroadcastOperationView.initBroadcastInfo on every bind; it is set through setUser.
     */
    private boolean isUser = false;
    private boolean isFragment = false;
    /**
     * Receives the like, comment, follow and comment-state actions. It is dereferenced inside
     * click handlers without a check, so setPresent must be called before any row is tapped.
     */
    private BaseBroadcastItemPresent mPresent;

    /**
     * mContext, adapterItems and mListener, used throughout this class, come from the base class
     * set up here.
     */
    public BroadcastAdapter(RecyclerView rv, Context context) {
        super(rv, context);
    }

    @Override
    public RecyclerView.ViewHolder initItemViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same layout regardless of viewType. attachToRoot is false because
        // the RecyclerView attaches the row itself.
        return new BroadcastHolder(LayoutInflater.from(mContext).inflate(R.layout.item_broadcast_info, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, int viewType) {

        // position is used directly as an index into adapterItems here, while the update methods
        // below convert adapter positions with getRealPosition first.
        final RosebarBroadcast.BroadcastInfo info = adapterItems.get(position);

        final BroadcastHolder viewHolder = (BroadcastHolder) holder;
        final RosebarCommon.UserDetailInfo publishUserInfo = info.getPublishUserInfo();

        // Every binding below depends on publishUserInfo, so without it the row is left as it was.
        if (publishUserInfo == null) {
            return;
        }

        final RosebarCommon.UserInfo userInfo = publishUserInfo.getUserInfo();
        if (userInfo != null) {
            ImageLoadManager.getInstant().displayHeadImageView(mContext, viewHolder.mUserIcon, userInfo.getIcon(), R.drawable.default_user);
            viewHolder.mUserName.setText(userInfo.getNickname());
            // Sex 1 picks the male marker. Any other value, including the protobuf default 0,
            // shows the female marker.
            if (userInfo.getSex() == 1) {
                viewHolder.mUserSex.setImageResource(R.drawable.icon_marker_male);
            } else {
                viewHolder.mUserSex.setImageResource(R.drawable.icon_marker_female);
            }
            // The listener captures this bind's userInfo, so a recycled row always opens the
            // profile of its current publisher.
            viewHolder.mUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.jumpToUser(mContext, userInfo);
                }
            });
        }

        // Badge precedence runs as follows: auth label 3, then auth label 5, then VIP value 1,
        // then VIP value 3, then uid 99999. The first match picks the icon, and anything else
        // hides the badge. Visibility is set in every branch because a recycled holder may have
        // had the badge hidden.
        viewHolder.mUserStatus.setVisibility(View.VISIBLE);
        if (publishUserInfo.getUserAuthLabelInfo().getAuthLabel() == 3) {//普通认证
            viewHolder.mUserStatus.setVisibility(View.VISIBLE);
            viewHolder.mUserStatus.setImageResource(R.drawable.icon_certify);
        } else if (publishUserInfo.getUserAuthLabelInfo().getAuthLabel() == 5) {
            viewHolder.mUserStatus.setImageResource(R.drawable.icon_certify_super);
            viewHolder.mUserStatus.setVisibility(View.VISIBLE);
        } else if (publishUserInfo.getUserAuthLabelInfo().getIsVip() == 1) {//普通会员
            viewHolder.mUserStatus.setImageResource(R.drawable.icon_certify_vip);
            viewHolder.mUserStatus.setVisibility(View.VISIBLE);
        } else if (publishUserInfo.getUserAuthLabelInfo().getIsVip() == 3) {//VIP超级会员
            viewHolder.mUserStatus.setVisibility(View.VISIBLE);
            viewHolder.mUserStatus.setImageResource(R.drawable.icon_certify_vip_super);
        } else if (publishUserInfo.getUserInfo().getUid() == 99999){
            viewHolder.mUserStatus.setVisibility(View.VISIBLE);
            viewHolder.mUserStatus.setImageResource(R.drawable.icon_certify_system);
        }else {
            viewHolder.mUserStatus.setVisibility(View.GONE);
        }

        // DateUtil formats the raw publish time, and the fixed prefix is added here.
        viewHolder.mBroadcastPublicTime.setText("发布于 " + DateUtil.getTime4Broadcast(info.getPublishTime()));

        // Appraised 0 shows the gray outline icon. Any non-zero value shows the pressed icon with
        // normal text color.
        if (info.getIsAppraised() == 0) {//未点赞
            viewHolder.mBroadcastFollowCount.setTextColor(CommonUtils.getColor(mContext, R.color.gray_c6));
            viewHolder.mBroadcastFollowCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_follow_normal, 0, 0, 0);
        } else {
            viewHolder.mBroadcastFollowCount.setTextColor(CommonUtils.getColor(mContext, R.color.normal_text_color));
            viewHolder.mBroadcastFollowCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_follow_press, 0, 0, 0);
        }

        // Zero likes shows the bare label instead of a count, and 12 likes shows "(12)". Both
        // branches force VISIBLE so a recycled row never stays hidden.
        if (info.getTotalAppraisedUserNum() == 0) {
            viewHolder.mBroadcastFollowCount.setVisibility(View.VISIBLE);
            viewHolder.mBroadcastFollowCount.setText("赞");
        } else {
            viewHolder.mBroadcastFollowCount.setVisibility(View.VISIBLE);
            viewHolder.mBroadcastFollowCount.setText("(" + info.getTotalAppraisedUserNum() + ")");
        }
        // Tapping the like area hands the whole message to the presenter.
        viewHolder.mBroadcastFollowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresent.operationFollowBroadcast(info);
            }
        });

        // Comment state 1 enables commenting and opens the input dialog with no reply target. Any
        // other value shows the closed label and removes the listener, so a recycled row cannot
        // keep an old handler.
        if (info.getCommentState() == 1) {
            viewHolder.mBroadcastComment.setTextColor(CommonUtils.getColor(mContext, R.color.gray_c6));
            viewHolder.mBroadcastComment.setText("评论");
            viewHolder.mBroadcastComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_comment, 0, 0, 0);
            viewHolder.mBroadcastComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresent.showCommentInputDialog(info, null);
                }
            });
        } else {
            viewHolder.mBroadcastComment.setTextColor(CommonUtils.getColor(mContext, R.color.comment_enable));
            viewHolder.mBroadcastComment.setText("评论已关闭");
            viewHolder.mBroadcastComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_comment_unable, 0, 0, 0);
            viewHolder.mBroadcastComment.setOnClickListener(null);
        }

        // The broadcast type picks the row shape. Type 2 shows the party fields and sign-up area,
        // type 1 hides them, and type 3 also hides the more button. Any other value leaves these
        // views as a previous bind set them.
        viewHolder.mBroadcastDescription.setText(info.getBroadcastContentInfo().getBroadcastDesc());
        if (info.getBroadcastContentInfo().getBroadcastType() == 2) {
            viewHolder.mPartyTimeLayout.setVisibility(View.VISIBLE);
            viewHolder.mPartyItemLayout.setVisibility(View.VISIBLE);
            viewHolder.mPartyExpectLayout.setVisibility(View.VISIBLE);
            viewHolder.mMoreOperate.setVisibility(View.VISIBLE);
            // The theme and expected-attendee lists are joined with commas, and time and city are
            // joined with ", ".
            viewHolder.mPartyItem.setText(CommonUtils.listToString(info.getBroadcastContentInfo().getBroadcastThemeList(), ","));
            viewHolder.mPartyExpect.setText(CommonUtils.listToString(info.getBroadcastContentInfo().getBroadcastObjectList(), ","));
            viewHolder.mPartyTime.setText(info.getBroadcastContentInfo().getBroadcastTime() + ", " + info.getBroadcastContentInfo().getBroadcastCity());
            viewHolder.mBroadcastSignupLayout.setVisibility(View.VISIBLE);
            // Gray color and the normal icon are reset up front because the applied branch below
            // switches them to the highlighted style, and a recycled holder would otherwise keep
            // that style.
            viewHolder.mBroadcastSignup.setTextColor(CommonUtils.getColor(mContext, R.color.gray_c6));
            viewHolder.mBroadcastSignup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_croadcast_signup, 0, 0, 0);
            //判断是不是自己创建的
            if (info.getIsStopped() == 2) {//已结束
                // Either isStopped or broadcastState equal to 2 shows the ended label and drops
                // the sign-up listener. Sign-up is offered only when neither is 2.
                viewHolder.mBroadcastSignup.setText("已结束");
                viewHolder.mBroadcastSignupLayout.setOnClickListener(null);
            } else if (info.getBroadcastState() == 2) {//已结束
                viewHolder.mBroadcastSignup.setText("已结束");
                viewHolder.mBroadcastSignupLayout.setOnClickListener(null);
            } else {
                // The logged-in publisher sees the applicant count, and a tap sends tag 8 to
                // mListener. With 4 applicants the text is the label followed by "(4)", and with 0
                // it is the bare label.
                if (userInfo.getUid() == UserCache.getInstance().getLoginUserId()) {//是自己
                    if (info.getTotalApplyUserNum() == 0) {
                        viewHolder.mBroadcastSignup.setText("报名人数");
                    } else {
                        viewHolder.mBroadcastSignup.setText("报名人数(" + info.getTotalApplyUserNum() + ")");//总的报名人数
                    }

                    viewHolder.mBroadcastSignupLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != mListener) {
                                mListener.onItemClick(view, position, info, 8);
                            }
                        }
                    });
                } else {
                    viewHolder.mBroadcastSignup.setText("报名(" + info.hasTotalApplyUserNum() + ")");
                    // A viewer who has applied sees the highlighted label and gets no listener, so
                    // tapping again does nothing. Otherwise the gray label is shown and a tap
                    // sends tag 7 to mListener.
                    if (info.getIsApplied() == 1) {//已报名
                        viewHolder.mBroadcastSignup.setText("我已报名(" + info.getTotalApplyUserNum() + ")");
                        viewHolder.mBroadcastSignup.setTextColor(CommonUtils.getColor(mContext, R.color.normal_text_color));
                        viewHolder.mBroadcastSignup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_croadcast_signup_light, 0, 0, 0);
                        viewHolder.mBroadcastSignupLayout.setOnClickListener(null);
                    } else {
                        viewHolder.mBroadcastSignup.setText("报名(" + info.getTotalApplyUserNum() + ")");
                        viewHolder.mBroadcastSignup.setTextColor(CommonUtils.getColor(mContext, R.color.gray_c6));
                        viewHolder.mBroadcastSignup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_croadcast_signup, 0, 0, 0);
                        viewHolder.mBroadcastSignupLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (null != mListener) {
                                    mListener.onItemClick(view, position, info, 7);
                                }
                            }
                        });
                    }
                }
            }
        } else if (info.getBroadcastContentInfo().getBroadcastType() == 1) {
            // Type 1 hides the third menu entry and its divider here as well. The menu handler
            // below also checks type 1 before showing them to the publisher.
            viewHolder.mPartyTimeLayout.setVisibility(View.GONE);
            viewHolder.mPartyItemLayout.setVisibility(View.GONE);
            viewHolder.mPartyExpectLayout.setVisibility(View.GONE);
            viewHolder.mBroadcastSignupLayout.setVisibility(View.GONE);
            viewHolder.mMoreOperate.setVisibility(View.VISIBLE);
            viewHolder.mSplite3.setVisibility(View.GONE);
            viewHolder.mMoreOperateText3.setVisibility(View.GONE);
        } else if (info.getBroadcastContentInfo().getBroadcastType() == 3) {
            viewHolder.mPartyTimeLayout.setVisibility(View.GONE);
            viewHolder.mPartyItemLayout.setVisibility(View.GONE);
            viewHolder.mPartyExpectLayout.setVisibility(View.GONE);
            viewHolder.mMoreOperate.setVisibility(View.GONE);
            viewHolder.mBroadcastSignupLayout.setVisibility(View.GONE);
        }

        // The image adapter belongs to the holder and is reused, so old images are cleared before
        // the new list is set. Tapping an image opens the viewer at that image's index within the
        // full list.
        if (info.getBroadcastContentInfo().getBroadcastImageInfosCount() != 0) {
            viewHolder.mBroadcastImage.setVisibility(View.VISIBLE);
            viewHolder.mAdapter.clearData();
            viewHolder.mAdapter.setData(info.getBroadcastContentInfo().getBroadcastImageInfosList());
            viewHolder.mAdapter.setRecItemClick(new RecyclerItemCallback<RosebarBroadcast.BroadcastImageInfo, BroadcastImageAdapter.BroadcastHolder>() {
                @Override
                public void onItemClick(int position, RosebarBroadcast.BroadcastImageInfo model, int tag, BroadcastImageAdapter.BroadcastHolder holder) {
                    CommonUtils.jumpToBroadcastImage(mContext, info.getBroadcastContentInfo().getBroadcastImageInfosList(), position);
                }
            });
        } else {
            viewHolder.mBroadcastImage.setVisibility(View.GONE);
        }

        // With nested scrolling off, flings over the image grid are handled by the outer list.
        viewHolder.mBroadcastImage.setNestedScrollingEnabled(false);

        // Only a non-empty comment list is passed to the comment view; an empty list hides it.
        if (info.getBroadcastCommentInfosCount() > 0) {
            viewHolder.mBroadcastCommentLayout.setVisibility(View.VISIBLE);
            viewHolder.mBroadcastCommentLayout.setCommentData(info.getBroadcastCommentInfosList());
        } else {
            viewHolder.mBroadcastCommentLayout.setVisibility(View.GONE);
        }

        // The operation view stays hidden, although it is still given the post and listener at the
        // end of this method.
        viewHolder.mBroadcastOperation.setVisibility(View.GONE);
        // The more button toggles the inline menu. The menu contents are rebuilt each time it
        // opens, from the info and userInfo captured by this bind.
        viewHolder.mMoreOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolder.mMoreOperateLayout.getVisibility() == View.VISIBLE) {
                    viewHolder.mMoreOperateLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.mMoreOperateLayout.setVisibility(View.VISIBLE);
                    // For the logged-in publisher, entry 1 flips commenting: state 1 sends 2 and
                    // anything else sends 1. Entry 2 sends tag 3 to mListener. Entry 3 sends tag
                    // 6, and it is shown only while the post is neither stopped nor ended and is
                    // not type 1.
                    if (userInfo.getUid() == UserCache.getInstance().getLoginUserId()) {//是自己
                        viewHolder.mMoreOperateText1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        viewHolder.mMoreOperateText1.setText(info.getCommentState() == 1 ? "禁止评论" : "允许评论");
                        viewHolder.mMoreOperateText1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPresent.setCommentState(info.getBroadcastId(), info.getCommentState() == 1 ? 2 : 1);
                                viewHolder.mMoreOperateLayout.setVisibility(View.GONE);
                            }
                        });
                        viewHolder.mMoreOperateText2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        viewHolder.mMoreOperateText2.setText("删除动态");
                        viewHolder.mMoreOperateText2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mListener.onItemClick(view, position, info, 3);
                                viewHolder.mMoreOperateLayout.setVisibility(View.GONE);
                            }
                        });
                        if (info.getIsStopped() != 2 && info.getBroadcastState() != 2
                                && info.getBroadcastContentInfo().getBroadcastType() != 1) {
                            viewHolder.mSplite3.setVisibility(View.VISIBLE);
                            viewHolder.mMoreOperateText3.setVisibility(View.VISIBLE);
                            viewHolder.mMoreOperateText3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mListener.onItemClick(view, position, info, 6);
                                    viewHolder.mMoreOperateLayout.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            viewHolder.mSplite3.setVisibility(View.GONE);
                            viewHolder.mMoreOperateText3.setVisibility(View.GONE);
                        }
                    } else {
                        // For other viewers, entry 1 follows or unfollows the publisher: a
                        // followed flag of 0 sends 2, and anything else sends 3. Entry 2 opens
                        // ReportActivity with the publisher's UserInfo, and entry 3 is hidden.
                        if (publishUserInfo.getIsMyFollowedUser() == 0) {
                            viewHolder.mMoreOperateText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_like_normal, 0, 0, 0);
                        } else {
                            viewHolder.mMoreOperateText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_like_like, 0, 0, 0);
                        }
                        viewHolder.mMoreOperateText1.setText("喜欢");
                        viewHolder.mMoreOperateText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_report, 0, 0, 0);
                        viewHolder.mMoreOperateText2.setText("匿名举报");
                        viewHolder.mMoreOperateText1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPresent.operationUserFollow(userInfo.getUid(), publishUserInfo.getIsMyFollowedUser() == 0 ? 2 : 3);
                                viewHolder.mMoreOperateLayout.setVisibility(View.GONE);
                            }
                        });
                        viewHolder.mMoreOperateText2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewHolder.mMoreOperateLayout.setVisibility(View.GONE);
                                Intent intent = new Intent(mContext, ReportActivity.class);
                                intent.putExtra("user_info", info.getPublishUserInfo().getUserInfo());
                                mContext.startActivity(intent);
                            }
                        });
                        viewHolder.mSplite3.setVisibility(View.GONE);
                        viewHolder.mMoreOperateText3.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Tapping a comment opens the input dialog with that comment as the reply target, unlike
        // the comment button, which passes null.
        viewHolder.mBroadcastCommentLayout.setCommentClick(new RecyclerItemCallback<RosebarBroadcast.BroadcastCommentInfo, CommentInfoAdapter.CommentInfoHolder>() {
            @Override
            public void onItemClick(int position, RosebarBroadcast.BroadcastCommentInfo model, int tag, CommentInfoAdapter.CommentInfoHolder holder) {
                mPresent.showCommentInputDialog(info, model);
            }
        });

        // Avatars of users who liked the post appear only when there is at least one.
        if (info.getAppraisedUserInfosCount() > 0) {
            viewHolder.mBroadcastAttend.setVisibility(View.VISIBLE);
            viewHolder.mBroadcastAttend.setFollowInfo(info.getAppraisedUserInfosList());
        } else {
            viewHolder.mBroadcastAttend.setVisibility(View.GONE);
        }

        // A tap elsewhere on the row reports position 0 and tag 0 rather than the row's position,
        // so the listener must identify the post from info.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onItemClick(view, 0, info, 0);
                }
            }
        });
        // isUser is read at bind time, so calling setUser after rows are bound has no effect until
        // they are rebound.
        viewHolder.mBroadcastOperation.initBroadcastInfo(info, isUser);
        viewHolder.mBroadcastOperation.setListener(mListener);
    }

    @Override
    public int getItemType(int position) {
        // Every data row reports type 1001. The update methods below use this value to decide
        // which adapter positions hold broadcasts.
        return 1001;
    }

    public void setPresent(BaseBroadcastItemPresent present) {
        mPresent = present;
    }

    public class BroadcastHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon)
        ImageView mUserIcon;
        @BindView(R.id.user_icon_bg)
        ImageView mUserIconBg;
        @BindView(R.id.user_sex)
        ImageView mUserSex;
        @BindView(R.id.user_name)
        TextView mUserName;
        @BindView(R.id.user_status)
        ImageView mUserStatus;
        @BindView(R.id.broadcast_public_time)
        TextView mBroadcastPublicTime;
        @BindView(R.id.more_operate)
        ImageView mMoreOperate;
        @BindView(R.id.broadcast_description)
        TextView mBroadcastDescription;
        @BindView(R.id.broadcast_description_layout)
        LinearLayout mBroadcastDescriptionLayout;
        @BindView(R.id.party_item)
        TextView mPartyItem;
        @BindView(R.id.party_item_layout)
        LinearLayout mPartyItemLayout;
        @BindView(R.id.party_time)
        TextView mPartyTime;
        @BindView(R.id.party_time_layout)
        LinearLayout mPartyTimeLayout;
        @BindView(R.id.party_expect)
        TextView mPartyExpect;
        @BindView(R.id.party_expect_layout)
        LinearLayout mPartyExpectLayout;
        @BindView(R.id.broadcast_image)
        RecyclerView mBroadcastImage;
        @BindView(R.id.broadcast_follow_count)
        TextView mBroadcastFollowCount;
        @BindView(R.id.broadcast_follow_layout)
        LinearLayout mBroadcastFollowLayout;
        @BindView(R.id.broadcast_comment)
        TextView mBroadcastComment;
        @BindView(R.id.broadcast_sign_up)
        TextView mBroadcastSignup;
        @BindView(R.id.broadcast_sign_up_layout)
        LinearLayout mBroadcastSignupLayout;
        @BindView(R.id.broadcast_operation)
        BroadcastOperationView mBroadcastOperation;
        @BindView(R.id.broadcast_attend)
        BroadcastFollowView mBroadcastAttend;
        @BindView(R.id.broadcast_comment_layout)
        BroadcastCommentView mBroadcastCommentLayout;
        @BindView(R.id.more_operate_text1)
        TextView mMoreOperateText1;
        @BindView(R.id.more_operate_text2)
        TextView mMoreOperateText2;
        @BindView(R.id.more_operate_text3)
        TextView mMoreOperateText3;
        @BindView(R.id.split3)
        View mSplite3;
        @BindView(R.id.more_operate_layout)
        LinearLayout mMoreOperateLayout;
        /**
         * The per-holder image adapter is created once and refilled on each bind.
         */
        BroadcastImageAdapter mAdapter;

        BroadcastHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Binding must run first because mBroadcastImage is null until ButterKnife.bind
            // assigns it. The grid places four images per row, so 6 images take two rows of 4 and
            // 2.
            mBroadcastImage.setLayoutManager(new GridLayoutManager(mContext, 4));
            mAdapter = new BroadcastImageAdapter(mContext);
            mBroadcastImage.setAdapter(mAdapter);
        }
    }

    /**
     * Every post whose publisher uid equals targetUid is rebuilt with operate as its followed
     * flag, because protobuf messages cannot change in place. Removing and reinserting at the same
     * index keeps the order. Each match is refreshed with notifyItemChanged on its adapter
     * position, not its data index.
     */
    public void updateBroadcastFollowStatus(int targetUid, int operate) {
        for (int position = 0; position < getItemCount(); position++) {
            if (getItemViewType(position) == 1001) {
                int itemposition = getRealPosition(position);
                RosebarBroadcast.BroadcastInfo info = adapterItems.get(itemposition);
                if (info.getPublishUserInfo().getUserInfo().getUid() == targetUid) {
                    RosebarBroadcast.BroadcastInfo.Builder newInfo = info.toBuilder()
                            .setPublishUserInfo(info.getPublishUserInfo().toBuilder()
                                    .setIsMyFollowedUser(operate));
                    adapterItems.remove(itemposition);
                    adapterItems.add(itemposition, newInfo.build());
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Replaces the post that has the same id with the given message; other posts are left alone.
     */
    public void updateBroadcast(RosebarBroadcast.BroadcastInfo info) {
        for (int position = 0; position < getItemCount(); position++) {
            if (getItemViewType(position) == 1001) {
                int itemposition = getRealPosition(position);
                RosebarBroadcast.BroadcastInfo oldInfo = adapterItems.get(itemposition);
                if (info.getBroadcastId() == oldInfo.getBroadcastId()) {
                    adapterItems.remove(itemposition);
                    adapterItems.add(itemposition, info);
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Removes posts whose id matches and triggers a full refresh.
     */
    public void remove(RosebarBroadcast.BroadcastInfo info) {
        for (int position = 0; position < getItemCount(); position++) {
            if (getItemViewType(position) == 1001) {
                int itemposition = getRealPosition(position);
                RosebarBroadcast.BroadcastInfo oldInfo = adapterItems.get(itemposition);
                if (oldInfo.getBroadcastId() == info.getBroadcastId()) {
                    adapterItems.remove(itemposition);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * position is a direct index into adapterItems, with no header offset applied.
     */
    public void remove(int position) {
        adapterItems.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag.
     */
    public void setFragment(boolean fragment) {
        isFragment = fragment;
    }

    /**
     * Takes effect on the next bind, when isUser is passed to the operation view.
     */
    public void setUser(boolean user) {
        isUser = user;
    }

    /**
     * Marks the matching post as applied, so its next bind shows the applied sign-up style and no
     * sign-up listener.
     */
    public void updateApplyBroadcast(int broadcastId) {
        for (int position = 0; position < getItemCount(); position++) {
            if (getItemViewType(position) == 1001) {
                int itemposition = getRealPosition(position);
                RosebarBroadcast.BroadcastInfo oldInfo = adapterItems.get(itemposition);
                if (oldInfo.getBroadcastId() == broadcastId) {
                    RosebarBroadcast.BroadcastInfo.Builder newInfo = oldInfo.toBuilder().setIsApplied(1);
                    adapterItems.remove(itemposition);
                    adapterItems.add(itemposition, newInfo.build());
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Stores the new comment state, so on rebind state 1 enables commenting and any other value
     * shows comments as closed. Unlike the methods above, this one refreshes the whole list rather
     * than a single item.
     */
    public void updateBradcastCommentState(int broadcastId, int state) {
        for (int position = 0; position < getItemCount(); position++) {
            if (getItemViewType(position) == 1001) {
                int itemposition = getRealPosition(position);
                RosebarBroadcast.BroadcastInfo oldInfo = adapterItems.get(itemposition);
                if (oldInfo.getBroadcastId() == broadcastId) {
                    RosebarBroadcast.BroadcastInfo.Builder newInfo = oldInfo.toBuilder().setCommentState(state);
                    adapterItems.remove(itemposition);
                    adapterItems.add(itemposition, newInfo.build());
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Rebuilds the matching post with isApplied set to 1, then refreshes the whole list.
     */
    public void updateBroadcastStatus(int broadcastId) {
        for (int position = 0; position < getItemCount(); position++) {
            if (getItemViewType(position) == 1001) {
                int itemposition = getRealPosition(position);
                RosebarBroadcast.BroadcastInfo oldInfo = adapterItems.get(itemposition);
                if (oldInfo.getBroadcastId() == broadcastId) {
                    RosebarBroadcast.BroadcastInfo.Builder newInfo = oldInfo.toBuilder()
                            .setIsApplied(1);
                    adapterItems.remove(itemposition);
                    adapterItems.add(itemposition, newInfo.build());
                    notifyDataSetChanged();
                }
            }
        }
    }
}
