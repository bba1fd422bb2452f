/*
 * Lists system-notification categories using the recent-contact row layout and the
 * RecentContactAdapter holder. Each row shows the category icon, title, update time, latest
 * content and an unread badge. The holder's icon background and delete views are hidden.
 * updateSystemMsg puts an updated category at the top by removing the entries that share its
 * msgClassId and inserting the new info at index 0.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.view.View;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.telvivio.rosebar.protobuf.RosebarSysMsg;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.utils.DateUtil;

public class SystemMessageAdapter extends SimpleRecAdapter<RosebarSysMsg.NotifyClassMsgListInfo, RecentContactAdapter.RecentContactHolder> {

    public SystemMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecentContactAdapter.RecentContactHolder newViewHolder(View view) {
        return new RecentContactAdapter.RecentContactHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecentContactAdapter.RecentContactHolder holder, final int position) {
        final RosebarSysMsg.NotifyClassMsgListInfo info = data.get(position);

        ImageLoadManager.getInstant().displayHeadImageView(context, holder.mUserIcon, info.getMsgClassIcon(), R.drawable.default_user);
        holder.mUserName.setText(info.getMsgClassTitle());
        holder.mMessageTime.setText(DateUtil.getMsgNoticeDisplay(info.getUpdateTime()));
        holder.mRecentContact.setText(info.getMsgClassRecentMsgContent());
        // A count of zero hides the badge. Counts above 99 are capped, so 120 shows "99+" and 7
        // shows "7".
        if (info.getMsgClassNewMsgNum() == 0) {
            holder.mMessageUnreadCount.setVisibility(View.GONE);
        } else {
            holder.mMessageUnreadCount.setVisibility(View.VISIBLE);
            int unreadCount = info.getMsgClassNewMsgNum();
            String unread;
            if (unreadCount > 99) {
                unread = "99+";
            } else {
                unread = Integer.toString(unreadCount);
            }
            holder.mMessageUnreadCount.setText(unread);
        }
        // The holder is shared with RecentContactAdapter rows, so these views are hidden
        // explicitly on every bind.
        holder.mUserIconBg.setVisibility(View.GONE);
        holder.mDeleteContact.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    // Passes the category info with tag 2 to the listener registered on the base
                    // class.
                    getRecItemClick().onItemClick(position, info, 2, holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recent_contact;
    }

    public void updateSystemMsg(RosebarSysMsg.NotifyClassMsgListInfo info) {
        // Matches on msgClassId only; the other fields of the old entry do not matter.
        for (int i = 0; i < data.size(); i++) {
            if (info.getMsgClassId() == data.get(i).getMsgClassId()) {
                removeElement(i);
            }
        }
        // Inserts even when no match was found, so a new category also appears at the top.
        addElement(0, info);
    }
}
