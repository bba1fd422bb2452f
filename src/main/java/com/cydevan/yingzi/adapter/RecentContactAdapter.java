package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.model.RecentContact;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.main.RecentContactPresent;
import com.cydevan.yingzi.utils.DateUtil;

import io.github.rockerhieu.emojicon.EmojiconTextView;

/**
 * Conversation list. Click action codes: 1 for delete, 2 for the row, 4 for the avatar.
 */
public class RecentContactAdapter extends SimpleRecAdapter<RecentContact, RecentContactAdapter.RecentContactHolder> {

    /**
     * Must be set before binding any contact whose user info is not cached.
     */
    private RecentContactPresent mPresent;

    public void setPresent(RecentContactPresent present) {
        mPresent = present;
    }

    public RecentContactAdapter(Context context) {
        super(context);
    }

    @Override
    public RecentContactHolder newViewHolder(View view) {
        return new RecentContactHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecentContactHolder holder, final int position) {
        final RecentContact contact = data.get(position);

        RosebarCommon.UserInfo info = null;
        // contact type 5 is the customer service session
        if (contact.getRecentContactType() == 5) {
            holder.mUserIcon.setImageResource(R.drawable.customer_user_icon);
            holder.mUserName.setText("客服");
        } else {
            // Other contact types take name and avatar from the user cache.
            info = UserCache.getInstance().getUserInfo(contact.getContactId());
            if (info != null) {
                ImageLoadManager.getInstant().displayHeadImageView(context, holder.mUserIcon, info.getIcon(), R.drawable.default_user);

                holder.mUserName.setText(info.getNickname());
            } else {
                // If the user is not cached, ask for them. When the info arrives, updateUserIcon
                // redraws the matching rows.
                mPresent.getUserInfo(contact.getContactId());
            }
        }

        holder.mMessageTime.setText(DateUtil.getMsgNoticeDisplay(contact.getLastMessageTime()));
        holder.mRecentContact.setText(contact.getLastMessageContent());

        int unreadMsg = contact.getUnreadCnt();
        // A zero count hides the badge.
        if (unreadMsg == 0) {
            holder.mMessageUnreadCount.setVisibility(View.GONE);
        } else {
            holder.mMessageUnreadCount.setVisibility(View.VISIBLE);
            // The badge is capped: 7 shows "7", 150 shows "99+".
            String unreadMessage = unreadMsg > 99 ? "99+" : Integer.toString(unreadMsg);
            holder.mMessageUnreadCount.setText(unreadMessage);
        }

        // Listeners are set on every bind because holders are reused. The position and contact are
        // those of this bind.
        holder.mDeleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, contact, 1, holder);
                }
            }
        });

        holder.mUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, contact, 4, holder);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, contact, 2, holder);
                }
            }
        });
    }

    /**
     * Redraws every row whose contact ID matches, so a cache fill shows up in each conversation
     * with that user.
     */
    public void updateUserIcon(int userId) {
        for (int i=0; i<data.size(); i++) {
            RecentContact recentContact = data.get(i);
            if (userId == recentContact.getContactId()) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recent_contact;
    }


    /**
     * Holds the views of one conversation row.
     */
    public static class RecentContactHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon)
        ImageView mUserIcon;
        @BindView(R.id.user_icon_bg)
        ImageView mUserIconBg;
        @BindView(R.id.user_name)
        EmojiconTextView mUserName;
        @BindView(R.id.delete_contact)
        ImageView mDeleteContact;
        @BindView(R.id.message_time)
        TextView mMessageTime;
        @BindView(R.id.recent_contact)
        EmojiconTextView mRecentContact;
        @BindView(R.id.message_unread_count)
        TextView mMessageUnreadCount;
        RecentContactHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
