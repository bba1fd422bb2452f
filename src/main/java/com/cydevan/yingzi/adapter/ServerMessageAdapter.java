/*
 * Supplies RecyclerView rows for ServerMessage items from the item_server_message layout.
 * getLayoutId names the layout used for rows, and newViewHolder wraps each row view in a
 * ServerMessageHolder that binds its five child views through ButterKnife.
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

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.model.ServerMessage;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class ServerMessageAdapter extends SimpleRecAdapter<ServerMessage, ServerMessageAdapter.ServerMessageHolder> {

    public ServerMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public ServerMessageHolder newViewHolder(View view) {
        return new ServerMessageHolder(view);
    }

    @Override
    public void onBindViewHolder(ServerMessageHolder holder, int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_server_message;
    }

    /**
     * The fields are package-private rather than private so that the matching ViewBinding class in
     * this package can assign and clear them.
     */
    static class ServerMessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_icon)
        ImageView mMsgIcon;
        @BindView(R.id.msg_name)
        EmojiconTextView mMsgName;
        @BindView(R.id.message_time)
        TextView mMessageTime;
        @BindView(R.id.recent_contact)
        EmojiconTextView mRecentContact;
        @BindView(R.id.message_unread_count)
        TextView mMessageUnreadCount;
        ServerMessageHolder(View view) {
            super(view);
            // Resolves each @BindView field against view, so the fields are usable as soon as the
            // constructor returns.
            ButterKnife.bind(this, view);
        }
    }
}
