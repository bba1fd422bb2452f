/*
 * Shows a panel of message actions, each a MessagePanelBean pairing a text with an icon resource.
 * onBindViewHolder writes the bean's text and icon into the holder's views. On a row click it
 * passes only the bean's text to the listener set through setListener, not to the base class's
 * item-click listener.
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

public class MessagePanelAdapter extends SimpleRecAdapter<MessagePanelAdapter.MessagePanelBean, MessagePanelAdapter.MessagePanelHolder> {
    public MessagePanelAdapter(Context context) {
        super(context);
    }

    @Override
    public MessagePanelHolder newViewHolder(View itemView) {
        return new MessagePanelHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MessagePanelHolder holder, int position) {
        final MessagePanelBean bean = data.get(position);
        holder.tv_content.setText(bean.content);
        holder.iv_icon.setImageResource(bean.icon);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The caller learns which entry was tapped only from its content string, so two
                // beans with the same text cannot be told apart.
                listener.onItemClick(bean.content);
            }
        });
    }

    /**
     * Null until setListener runs, and clicks are ignored while it is null.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_item_panel;
    }

    public interface OnItemClickListener {
        void onItemClick(String content);
    }


    public static class MessagePanelBean {

        public MessagePanelBean(String content, int icon) {
            this.content = content;
            this.icon = icon;
        }

        public String content;
        /**
         * Drawable resource id that is passed straight to setImageResource.
         */
        public int icon;
    }

    static class MessagePanelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_content)
        TextView tv_content;

        MessagePanelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
