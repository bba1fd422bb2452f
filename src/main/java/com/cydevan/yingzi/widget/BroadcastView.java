/*
 * Renders one broadcast item from four child views inflated from item_broadcast: content,
 * operation row, attendees and comments. Callers set the presenter and the click listener.
 * updateBroadcastInfo then pushes the broadcast into each child and hands both objects on to them.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.CommentInfoAdapter;
import com.cydevan.yingzi.event.RecyclerViewItemClickListener;
import com.cydevan.yingzi.present.broadcast.BaseBroadcastItemPresent;

public class BroadcastView extends LinearLayout {
    @BindView(R.id.broadcast_content)
    BroadcastItemContentView mBroadcastContent;
    @BindView(R.id.broadcast_operation)
    BroadcastOperationView mBroadcastOperation;
    @BindView(R.id.broadcast_attend)
    BroadcastFollowView mBroadcastAttend;
    @BindView(R.id.broadcast_comment_detail)
    BroadcastCommentView mBroadcastCommentDetail;

    /**
     * The comment callback and the content view both use this. It must be set before any comment
     * is tapped.
     */
    private BaseBroadcastItemPresent present;
    private RecyclerViewItemClickListener<RosebarBroadcast.BroadcastInfo> itemClickListener;


    /**
     * Each constructor calls initView directly rather than chaining to another constructor, so
     * every path inflates and binds exactly once.
     */
    public BroadcastView(Context context) {
        super(context);
        initView(context);
    }

    public BroadcastView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BroadcastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated into this view before binding, because binding first would not find
     * the ids.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_broadcast, this);
        ButterKnife.bind(this);
    }

    public void setPresent(BaseBroadcastItemPresent present) {
        this.present = present;
    }

    public void setListener(RecyclerViewItemClickListener<RosebarBroadcast.BroadcastInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void updateBroadcastInfo(final RosebarBroadcast.BroadcastInfo broadcastInfo) {
        // A broadcast whose publisher info is null hides the whole item and returns before any
        // child is touched.
        if (broadcastInfo.getPublishUserInfo() == null) {
            this.setVisibility(GONE);
            return;
        }
        // The comment and attendee panels show only for counts above 0; with 0 comments the
        // comment view is hidden and gets no list.
        if (broadcastInfo.getBroadcastCommentInfosCount() > 0) {
            mBroadcastCommentDetail.setVisibility(VISIBLE);
            mBroadcastCommentDetail.setCommentData(broadcastInfo.getBroadcastCommentInfosList());
        } else {
            mBroadcastCommentDetail.setVisibility(GONE);
        }
        // The callback captures this call's broadcastInfo and is replaced on every update, so a
        // tapped comment opens the input dialog for the broadcast set most recently.
        mBroadcastCommentDetail.setCommentClick(new RecyclerItemCallback<RosebarBroadcast.BroadcastCommentInfo, CommentInfoAdapter.CommentInfoHolder>() {
            @Override
            public void onItemClick(int position, RosebarBroadcast.BroadcastCommentInfo model, int tag, CommentInfoAdapter.CommentInfoHolder holder) {
                present.showCommentInputDialog(broadcastInfo,model);
            }
        });
        // The operation row as a whole stays GONE, yet its inner panels are still set up. Passing
        // false means the close panel for ordinary broadcasts never appears from this path.
        mBroadcastOperation.setVisibility(GONE);
        if (broadcastInfo.getAppraisedUserInfosCount() > 0) {
            mBroadcastAttend.setVisibility(VISIBLE);
            mBroadcastAttend.setFollowInfo(broadcastInfo.getAppraisedUserInfosList());
        } else {
            mBroadcastAttend.setVisibility(GONE);
        }
        mBroadcastOperation.initBroadcastInfo(broadcastInfo, false);
        mBroadcastOperation.setListener(itemClickListener);
        mBroadcastContent.initContentView(0, present, broadcastInfo, itemClickListener);
    }
}
