/*
 * Shows system notification messages in a RecyclerView, choosing a row layout for each message.
 * getItemType maps a message's class id to a view type, and initItemViewHolder inflates the
 * matching layout into one of four holder classes. bindItemViewHolder reads the nested protobuf
 * record for that type and fills the row. Taps go straight to user pages, the picture viewer or
 * the clipboard, or to the inherited listener with a numeric action code. The three update methods
 * rebuild one stored message with a changed flag, put it back at the same index and request a
 * rebind.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvivio.rosebar.protobuf.RosebarSysMsg;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.yalantis.ucrop.util.GlideApp;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.adapter.WithHeaderViewRecyclerViewAdapter;
import com.cydevan.yingzi.base.view.BaseRecyclerViewHolder;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.ui.main.PicListShowActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.utils.DateUtil;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Items live in the inherited adapterItems list. mContext and mListener also come from the base
 * adapter, which calls the three overridden hooks.
 */
public class SystemMessageDetailAdapter extends WithHeaderViewRecyclerViewAdapter<RosebarSysMsg.NotifyMsgInfo> {

    /**
     * View type ids. Values 1 to 4 equal the message class ids they come from; 5 and 6 are reached
     * because getItemType returns any other class id unchanged.
     */
    public static final int SYSTEM_MESSAGE_TYPE_ERROR = -1;
    public static final int SYSTEM_MESSAGE_TYPE_NOTICE = 1;
    public static final int SYSTEM_MESSAGE_TYPE_BROADCASTING = 2;
    public static final int SYSTEM_MESSAGE_TYPE_APPLY = 3;
    public static final int SYSTEM_MESSAGE_TYPE_EVALUATION = 4;
    /**
     * Income is 6 and connection is 5. These numbers must equal the class ids the messages carry,
     * since no mapping step sits between them.
     */
    public static final int SYSTEM_MESSAGE_TYPE_INCOME = 6;
    public static final int SYSTEM_MESSAGE_TYPE_CONNECTION = 5;

    public SystemMessageDetailAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    @Override
    public RecyclerView.ViewHolder initItemViewHolder(ViewGroup parent, int viewType) {
        // Notice, connection and income share one layout and holder. Any type without a branch
        // gets an empty TextView row that bindItemViewHolder never fills; for example, class id 7
        // becomes type 7 and shows nothing.
        if (viewType == SYSTEM_MESSAGE_TYPE_NOTICE) {
            return new SystemNoticeMsgHolder(LayoutInflater.from(mContext).inflate(R.layout.item_notice_message, parent, false));
        } else if (viewType == SYSTEM_MESSAGE_TYPE_BROADCASTING) {
            return new SystemBroadcastHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_broadcast, parent, false));
        } else if (viewType == SYSTEM_MESSAGE_TYPE_APPLY) {
            return new ApplyMessageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_apply_message, parent, false));
        } else if (viewType == SYSTEM_MESSAGE_TYPE_EVALUATION) {
            return new EvaluateHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_message, parent, false));
        } else if (viewType == SYSTEM_MESSAGE_TYPE_CONNECTION) {
            return new SystemNoticeMsgHolder(LayoutInflater.from(mContext).inflate(R.layout.item_notice_message, parent, false));
        } else if (viewType == SYSTEM_MESSAGE_TYPE_INCOME) {
            return new SystemNoticeMsgHolder(LayoutInflater.from(mContext).inflate(R.layout.item_notice_message, parent, false));
        }
        return new BaseRecyclerViewHolder(new TextView(mContext));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, int itemType) {
        // position indexes adapterItems directly. Each branch casts holder to the class
        // initItemViewHolder built for the same type, so both methods must keep the same
        // type-to-holder mapping.
        final RosebarSysMsg.NotifyMsgInfo msgInfo = adapterItems.get(position);
        if (itemType == SYSTEM_MESSAGE_TYPE_NOTICE) {
            SystemNoticeMsgHolder messageHolder = (SystemNoticeMsgHolder) holder;
            // The shared notice layout's icon background is hidden in all three branches that use
            // it.
            messageHolder.mUserIconBg.setVisibility(View.GONE);
            final RosebarSysMsg.RoseBarMsgInfo roseBarMsgInfo = msgInfo.getRoseBarMsgInfo();
            ImageLoadManager.getInstant().displayHeadImageView(mContext, messageHolder.mUserIcon, roseBarMsgInfo.getNoticeImage(), 0);
            messageHolder.mMessageContent.setText(Html.fromHtml(roseBarMsgInfo.getNoticeContent()));
            messageHolder.mTime.setText(DateUtil.getMsgNoticeDisplay(roseBarMsgInfo.getUpdateTime()));
            // A row tap copies the message's copy string to the clipboard only when it is
            // non-empty. Listeners are set again on each bind because holders are reused across
            // positions.
            messageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(roseBarMsgInfo.getCopyString())) {
                        CommonUtils.copyContentToClipborad(mContext, roseBarMsgInfo.getCopyString());
                    }
                }
            });
        } else if (itemType == SYSTEM_MESSAGE_TYPE_BROADCASTING) {
            SystemBroadcastHolder messageHolder = (SystemBroadcastHolder) holder;
            final RosebarSysMsg.BroadcastingMsgInfo broadcastingInfo = msgInfo.getBroadCastingMsgInfo();
            ImageLoadManager.getInstant().displayHeadImageView(mContext, messageHolder.mUserIcon, broadcastingInfo.getIcon(), 0);
            // The nickname is wrapped in a font tag to colour it and is followed by the
            // description. Both pass through Html.fromHtml, so any markup inside them is rendered
            // as well.
            messageHolder.mMessageContent.setText(Html.fromHtml("<font color='#F3C22E'>"
                            + broadcastingInfo.getNickName() + "</font> " + broadcastingInfo.getNoticeDes())
            );
            messageHolder.mUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.jumpToUser(mContext, broadcastingInfo.getUid());
                }
            });
            // Visibility is set on both paths because a recycled holder may still show the image
            // from an earlier message.
            if (TextUtils.isEmpty(broadcastingInfo.getUserApplyPhoto())) {
                messageHolder.mApplyImage.setVisibility(View.GONE);
            } else {
                messageHolder.mApplyImage.setVisibility(View.VISIBLE);
                ImageLoadManager.getInstant().loadBitmap(mContext, broadcastingInfo.getUserApplyPhoto(), 0, messageHolder.mApplyImage,
                        new RoundedCornersTransformation(CommonUtils.dip2px(5f, mContext), 0));
                messageHolder.mApplyImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The viewer receives a one-element list holding the apply photo value
                        // under pic_md5 and opens at index 0.
                        ArrayList<String> pics = new ArrayList<>();
                        String key = broadcastingInfo.getUserApplyPhoto();
                        pics.add(key);
                        Intent intent = new Intent(mContext, PicListShowActivity.class);
                        intent.putStringArrayListExtra("pic_md5", pics);
                        intent.putExtra("position", 0);
                        mContext.startActivity(intent);
                    }
                });
            }
            messageHolder.mTime.setText(DateUtil.getMsgNoticeDisplay(broadcastingInfo.getUpdateTime()));
            messageHolder.mSeeMore.setText("去看看 >");
            // Action code 4 marks the broadcast see-more tap. The apply and evaluation rows use
            // codes 1, 2, 3 and 5. Nothing happens when no listener is set.
            messageHolder.mSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onItemClick(v, position, msgInfo, 4);
                    }
                }
            });
        } else if (itemType == SYSTEM_MESSAGE_TYPE_APPLY) {
            ApplyMessageHolder messageHolder = (ApplyMessageHolder) holder;
            final RosebarSysMsg.ApplyAccessUserMsgInfo applyInfo = msgInfo.getApplyAccessUserMsgInfo();
            ImageLoadManager.getInstant().displayHeadImageView(mContext, messageHolder.mUserIcon, applyInfo.getIcon(), 0);
            messageHolder.mTime.setText(DateUtil.getMsgNoticeDisplay(applyInfo.getUpdateTime()));
            // The label is 他的主页> when the logged-in user's sex value is 2, and 她的主页> for any other
            // value.
            messageHolder.mSeeMore.setText(
                    UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 2 ? "他的主页>" : "她的主页>");
            messageHolder.mUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.jumpToUser(mContext, applyInfo.getUid());
                }
            });
            messageHolder.mSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.jumpToUser(mContext, applyInfo.getUid());
                }
            });
            // Content type 1 is a request that carries a photo and an answer state. Content type 2
            // is a result line with no photo or buttons.
            if (applyInfo.getMsgContentType() == 1) {
                messageHolder.mMessageContent.setText(Html.fromHtml("<font color='#F3C22E'>"
                        + applyInfo.getNickName() + "</font> 申请查看你的主页"));
                messageHolder.mMessageImage.setVisibility(View.VISIBLE);
                // Tapping the photo reports code 3 to the listener.
                messageHolder.mMessageImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != mListener) {
                            mListener.onItemClick(view, position, msgInfo, 3);
                        }
                    }
                });
                // A hasDestoryed value of 1 picks the image_burned overlay; any other value shows
                // image_burn_after_read. updateMessageBurnAfterReadStatus sets it to 1.
                if (applyInfo.getHasDestoryed() == 1) {
                    messageHolder.mMessageImageState.setImageResource(R.drawable.image_burned);
                } else {
                    messageHolder.mMessageImageState.setImageResource(R.drawable.image_burn_after_read);
                }
                // The photo is requested at 180 by 180 pixels and centre-cropped first, so the 6
                // dp rounded corners, converted by dip2px, apply to the cropped square.
                GlideApp.with(mContext).load(applyInfo.getApplyPhotoUrl())
                        .override(180, 180)
                        .apply(new RequestOptions().transforms(new CenterCrop(),
                                new RoundedCornersTransformation(CommonUtils.dip2px(6f, mContext), 0)))
                        .into(messageHolder.mMessageImage);
                messageHolder.mApplyOperation.setVisibility(View.VISIBLE);
                // applyState 1 shows the agree button (code 1) and the disagree button (code 2).
                // States 2 and 3 hide them and show the passed or refused text instead.
                // updateMessageApplyStatus moves a row from 1 to 2 or 3.
                if (applyInfo.getApplyState() == 1) {
                    messageHolder.mApplyOperationLayout.setVisibility(View.VISIBLE);
                    messageHolder.mApplyStatusContent.setVisibility(View.GONE);
                    messageHolder.mApplyStatusAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != mListener) {
                                mListener.onItemClick(view, position, msgInfo, 1);
                            }
                        }
                    });
                    messageHolder.mApplyStatusDisagree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != mListener) {
                                mListener.onItemClick(view, position, msgInfo, 2);
                            }
                        }
                    });
                } else if (applyInfo.getApplyState() == 2) {
                    messageHolder.mApplyOperationLayout.setVisibility(View.GONE);
                    messageHolder.mApplyStatusContent.setVisibility(View.VISIBLE);
                    messageHolder.mApplyStatusContent.setText("已通过请求");
                } else if (applyInfo.getApplyState() == 3) {
                    messageHolder.mApplyOperationLayout.setVisibility(View.GONE);
                    messageHolder.mApplyStatusContent.setVisibility(View.VISIBLE);
                    messageHolder.mApplyStatusContent.setText("已拒绝请求");
                }
            } else if (applyInfo.getMsgContentType() == 2) {
                // Result messages show the nickname and the result description, and hide the photo
                // and the whole operation area.
                messageHolder.mMessageContent.setText(Html.fromHtml("<font color='#F3C22E'>"
                        + applyInfo.getNickName() + "</font> " + applyInfo.getApplyResultDesc()));
                messageHolder.mMessageImage.setVisibility(View.GONE);
                messageHolder.mApplyOperation.setVisibility(View.GONE);
            }
        } else if (itemType == SYSTEM_MESSAGE_TYPE_EVALUATION) {
            EvaluateHolder messageHolder = (EvaluateHolder) holder;
            final RosebarSysMsg.EvaluationMsgInfo evaluationMsgInfo = msgInfo.getEvaluationMsgInfo();
            ImageLoadManager.getInstant().displayHeadImageView(mContext, messageHolder.mUserIcon, evaluationMsgInfo.getNoticeImage(), 0);
            messageHolder.mMessageTitle.setText(evaluationMsgInfo.getNoticeContent());
            messageHolder.mMessageContent.setText(evaluationMsgInfo.getEvaluationDesc());
            messageHolder.mTime.setText(DateUtil.getMsgNoticeDisplay(evaluationMsgInfo.getUpdateTime()));
            // hasAppealed 1 replaces the report view with the reported one.
            // updateMessageReportStatus sets this flag.
            if (evaluationMsgInfo.getHasAppealed() == 1) {
                messageHolder.mMessageStatusReport.setVisibility(View.GONE);
                messageHolder.mMessageStatusReported.setVisibility(View.VISIBLE);
            } else {
                messageHolder.mMessageStatusReport.setVisibility(View.VISIBLE);
                messageHolder.mMessageStatusReported.setVisibility(View.GONE);
            }
            // Code 5 tells the listener a report was requested.
            messageHolder.mMessageStatusReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mListener) {
                        mListener.onItemClick(view, position, msgInfo, 5);
                    }
                }
            });
        } else if (itemType == SYSTEM_MESSAGE_TYPE_CONNECTION) {
            SystemNoticeMsgHolder messageHolder = (SystemNoticeMsgHolder) holder;
            messageHolder.mUserIconBg.setVisibility(View.GONE);
            final RosebarSysMsg.ContactMsgInfo contactInfo = msgInfo.getContactMsgInfo();
            // Tapping the icon opens the contact's user page.
            messageHolder.mUserIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommonUtils.jumpToUser(mContext, contactInfo.getUid());
                }
            });
            ImageLoadManager.getInstant().displayHeadImageView(mContext, messageHolder.mUserIcon, contactInfo.getIcon(), 0);
            messageHolder.mMessageContent.setText(Html.fromHtml("<font color='#F3C22E'>"
                            + contactInfo.getNickName() + "</font> " + contactInfo.getNoticeContent())
            );
            messageHolder.mTime.setText(DateUtil.getMsgNoticeDisplay(contactInfo.getUpdateTime()));
        } else if (itemType == SYSTEM_MESSAGE_TYPE_INCOME) {
            SystemNoticeMsgHolder messageHolder = (SystemNoticeMsgHolder) holder;
            messageHolder.mUserIconBg.setVisibility(View.GONE);
            final RosebarSysMsg.IncomeMsgInfo incomeInfo = msgInfo.getIncomeMsgInfo();
            ImageLoadManager.getInstant().displayHeadImageView(mContext, messageHolder.mUserIcon, incomeInfo.getIcon(), 0);
            // Tapping the icon opens the user page of the uid in the income record.
            messageHolder.mUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.jumpToUser(mContext, incomeInfo.getUid());
                }
            });
            messageHolder.mMessageContent.setText(Html.fromHtml("<font color='#F3C22E'>"
                            + incomeInfo.getNickName() + "</font> " + incomeInfo.getNoticeContent())
            );
            messageHolder.mTime.setText(DateUtil.getMsgNoticeDisplay(incomeInfo.getUpdateTime()));
        }
    }

    @Override
    public int getItemType(int i) {
        // Class ids 1 to 4 map to the constants with the same number, and any other id is returned
        // unchanged. So 5 and 6 select connection and income, and 0 gets the empty TextView row.
        RosebarSysMsg.NotifyMsgInfo msgInfo = adapterItems.get(i);
        if (msgInfo.getMsgClassId() == 1) {
            return SYSTEM_MESSAGE_TYPE_NOTICE;
        } else if (msgInfo.getMsgClassId() == 2) {
            return SYSTEM_MESSAGE_TYPE_BROADCASTING;
        } else if (msgInfo.getMsgClassId() == 3) {
            return SYSTEM_MESSAGE_TYPE_APPLY;
        } else if (msgInfo.getMsgClassId() == 4) {
            return SYSTEM_MESSAGE_TYPE_EVALUATION;
        }
        return msgInfo.getMsgClassId();
    }

    /**
     * Finds the first message whose id equals messageId and records the answer: applyStatus 1
     * becomes applyState 2, any other value becomes 3. messageId must be non-null because equals
     * is called on it, and no match leaves the list unchanged. Example: answering 1 on a pending
     * row rebinds it to hide the buttons and show 已通过请求.
     */
    public void updateMessageApplyStatus(String messageId, int applyStatus) {
        for (int i = 0; i < adapterItems.size(); i++) {
            RosebarSysMsg.NotifyMsgInfo messageInfo = adapterItems.get(i);
            String id = messageInfo.getMsgId();
            if (messageId.equals(id)) {
                // Protobuf messages are immutable, so a changed copy is built through toBuilder on
                // both the outer and the nested record, then put back at the same index.
                RosebarSysMsg.NotifyMsgInfo updateMsgInfo = messageInfo.toBuilder().setApplyAccessUserMsgInfo(
                        messageInfo.getApplyAccessUserMsgInfo().toBuilder().setApplyState((applyStatus == 1) ? 2 : 3)).build();
                adapterItems.remove(i);
                adapterItems.add(i, updateMsgInfo);
                notifyItemChanged(i);
                // Returning here means duplicate ids update only the first match.
                return;
            }
        }
    }

    /**
     * Marks the first message with this id as appealed by setting hasAppealed to 1, so its rebind
     * shows the reported button. It uses the same lookup and replace steps as
     * updateMessageApplyStatus.
     */
    public void updateMessageReportStatus(String messageId) {
        for (int i = 0; i < adapterItems.size(); i++) {
            RosebarSysMsg.NotifyMsgInfo messageInfo = adapterItems.get(i);
            String id = messageInfo.getMsgId();
            if (messageId.equals(id)) {
                RosebarSysMsg.NotifyMsgInfo updateMsgInfo = messageInfo.toBuilder().setEvaluationMsgInfo(
                        messageInfo.getEvaluationMsgInfo().toBuilder().setHasAppealed(1)).build();
                adapterItems.remove(i);
                adapterItems.add(i, updateMsgInfo);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Sets hasDestoryed to 1 on the first matching apply message, so its rebind shows the
     * image_burned overlay. msgId must be non-null.
     */
    public void updateMessageBurnAfterReadStatus(String msgId) {
        for (int i = 0; i < adapterItems.size(); i++) {
            RosebarSysMsg.NotifyMsgInfo messageInfo = adapterItems.get(i);
            String id = messageInfo.getMsgId();
            if (msgId.equals(id)) {
                RosebarSysMsg.NotifyMsgInfo updateMsgInfo = messageInfo.toBuilder().setApplyAccessUserMsgInfo(
                        messageInfo.getApplyAccessUserMsgInfo().toBuilder().setHasDestoryed(1)).build();
                adapterItems.remove(i);
                adapterItems.add(i, updateMsgInfo);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Holder fields are package-private so the binding classes in this package can assign and
     * clear them. ButterKnife.bind in the constructor fills them from the row view.
     */
    static class ApplyMessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon)
        ImageView mUserIcon;
        @BindView(R.id.user_icon_bg)
        ImageView mUserIconBg;
        @BindView(R.id.message_content)
        EmojiconTextView mMessageContent;
        @BindView(R.id.message_image)
        ImageView mMessageImage;
        @BindView(R.id.message_image_state)
        ImageView mMessageImageState;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.see_more)
        TextView mSeeMore;
        @BindView(R.id.apply_status_agree)
        TextView mApplyStatusAgree;
        @BindView(R.id.apply_status_disagree)
        Button mApplyStatusDisagree;
        @BindView(R.id.apply_operation_layout)
        RelativeLayout mApplyOperationLayout;
        @BindView(R.id.apply_status_content)
        TextView mApplyStatusContent;
        @BindView(R.id.apply_operation)
        RelativeLayout mApplyOperation;

        ApplyMessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Rows for evaluation messages. mMessageNotice is bound but is not set by bindItemViewHolder.
     */
    static class EvaluateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon)
        ImageView mUserIcon;
        @BindView(R.id.message_title)
        TextView mMessageTitle;
        @BindView(R.id.message_content)
        EmojiconTextView mMessageContent;
        @BindView(R.id.message_notice)
        TextView mMessageNotice;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.message_status_report)
        TextView mMessageStatusReport;
        @BindView(R.id.message_status_reported)
        Button mMessageStatusReported;

        EvaluateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by notice, connection and income rows. All three hide mUserIconBg when bound.
     */
    static class SystemNoticeMsgHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon)
        ImageView mUserIcon;
        @BindView(R.id.user_icon_bg)
        ImageView mUserIconBg;
        @BindView(R.id.message_content)
        EmojiconTextView mMessageContent;
        @BindView(R.id.time)
        TextView mTime;

        SystemNoticeMsgHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * mApplyImage is bound to the message_image id and is shown only when the broadcast has an
     * apply photo.
     */
    static class SystemBroadcastHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon)
        ImageView mUserIcon;
        @BindView(R.id.user_icon_bg)
        ImageView mUserIconBg;
        @BindView(R.id.message_content)
        EmojiconTextView mMessageContent;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.see_more)
        TextView mSeeMore;
        @BindView(R.id.message_image)
        ImageView mApplyImage;

        SystemBroadcastHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
