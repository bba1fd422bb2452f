/*
 * Lists blocked users, one RosebarCommon.UserInfo per row, showing avatar and nickname. Tapping
 * the cancel control hands the row to the adapter's item-click callback with tag 1, and the
 * callback does the actual unblocking. Tapping the avatar opens that user's page by uid.
 */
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
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class BlackListAdapter extends SimpleRecAdapter<RosebarCommon.UserInfo, BlackListAdapter.BlackInfoHolder> {
    public BlackListAdapter(Context context) {
        super(context);
    }

    @Override
    public BlackInfoHolder newViewHolder(View view) {
        return new BlackInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(final BlackInfoHolder holder, final int position) {
        final RosebarCommon.UserInfo info = data.get(position);
        ImageLoadManager.getInstant().displayHeadImageView(context, holder.mUserInfoIcon, info.getIcon(), R.drawable.default_user);
        holder.mUserInfoName.setText(info.getNickname());
        // Listeners are replaced on each bind so a reused holder acts on the user it now shows.
        holder.mCancelBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click callback is optional, and without one the cancel control does nothing.
                // Tag 1 tells the callback this came from the cancel control.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, info, 1, holder);
                }
            }
        });
        holder.mUserInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the uid is passed here, while the attend list passes the whole UserInfo
                // object.
                CommonUtils.jumpToUser(context, info.getUid());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_black_user_info;
    }

    /**
     * public static so the binding class can name it as its type bound and reach its fields.
     */
    public static class BlackInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_info_icon)
        ImageView mUserInfoIcon;
        @BindView(R.id.user_info_icon_bg)
        ImageView mUserInfoIconBg;
        @BindView(R.id.user_info_name)
        EmojiconTextView mUserInfoName;
        @BindView(R.id.cancel_black)
        TextView mCancelBlack;

        BlackInfoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
