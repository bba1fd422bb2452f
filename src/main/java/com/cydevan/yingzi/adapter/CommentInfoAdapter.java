/*
 * Renders broadcast comments in a RecyclerView as the commenter's avatar and nickname, followed by
 * a text line built as HTML and parsed with Html.fromHtml. When the comment answers another
 * comment, the line starts with a reply marker and the answered user's nickname in white, then a
 * colon and the comment text. Taps go to the item-click listener with tag 5 and the comment
 * object.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.photo.ImageLoadManager;

public class CommentInfoAdapter
        extends SimpleRecAdapter<RosebarBroadcast.BroadcastCommentInfo,CommentInfoAdapter.CommentInfoHolder>{


    public CommentInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public CommentInfoHolder newViewHolder(View view) {
        return new CommentInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommentInfoHolder holder, final int position) {
        final RosebarBroadcast.BroadcastCommentInfo comment = data.get(position);
        // Passes 0 as the last argument, where BroadcastFollowIconAdapter passes a default
        // drawable resource.
        ImageLoadManager.getInstant().displayHeadImageView(context,holder.mCommentUserIcon,comment.getUserInfo().getIcon(),0);
        holder.mCommentName.setText(comment.getUserInfo().getNickname());
        StringBuilder stringBuilder = new StringBuilder();
        // A reply needs a positive answered-comment id and a non-null answered user. For a reply
        // to "u1" saying "hi", the built string is " 回复<font color='#FFFFFF'>u1</font>:hi";
        // otherwise it is just "hi".
        if(comment.getBeCommentId()>0 && comment.getBeCommentedUserInfo() != null){
            stringBuilder.append(" 回复");
            stringBuilder.append("<font color='#FFFFFF'>");
            // User text is escaped before it enters the HTML, so a nickname "a<b" becomes "a&lt;b"
            // and shows literally.
            stringBuilder.append(TextUtils.htmlEncode(comment.getBeCommentedUserInfo().getNickname()));
            stringBuilder.append("</font>");
            stringBuilder.append(":");
        }
        // String.valueOf turns the content into text before escaping, so the getter's result is
        // shown in its string form.
        stringBuilder.append(TextUtils.htmlEncode(String.valueOf(comment.getAppraiseContentInfo())));
        // fromHtml turns the font tag into a white color span that covers only the answered
        // nickname.
        holder.mCommentContent.setText(Html.fromHtml(stringBuilder.toString()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, comment, 5,
                            holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment_info;
    }

    public static class CommentInfoHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.comment_content)
        TextView mCommentContent;
        @BindView(R.id.comment_user_icon)
        ImageView mCommentUserIcon;
        @BindView(R.id.comment_name)
        TextView mCommentName;

        CommentInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
