package com.cydevan.yingzi.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.CommentInfoAdapter;
import com.telvivio.rosebar.protobuf.RosebarBroadcast;

import java.util.List;

/**
 * The comments under a broadcast, one row each (CommentInfoAdapter). A tap on a row goes to the
 * callback given with setCommentClick, with the comment.
 */
public class BroadcastCommentView extends LinearLayout {
    private final CommentInfoAdapter adapter;

    public BroadcastCommentView(Context context) {
        this(context, null);
    }

    public BroadcastCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.page_bg);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The list sits in a scrolling list of broadcasts and never scrolls itself.
        list.setNestedScrollingEnabled(false);
        adapter = new CommentInfoAdapter(context);
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCommentData(List<RosebarBroadcast.BroadcastCommentInfo> comments) {
        adapter.setData(comments);
    }

    public void setCommentClick(RecyclerItemCallback<RosebarBroadcast.BroadcastCommentInfo, CommentInfoAdapter.CommentInfoHolder> callback) {
        adapter.setRecItemClick(callback);
    }
}
