/*
 * Shows the broadcast feed in a RecyclerView whose base adapter supports header views. Each
 * broadcast row shows its content view and, only when non-empty, panels for comments and for users
 * who appraised it. The public update methods walk every adapter position and skip those whose
 * type is not 1001. They map each remaining position to its adapterItems index with
 * getRealPosition. A matching immutable protobuf message is replaced with a rebuilt copy at the
 * same index, then the row or whole list is redrawn. setPresent must be called before comment taps
 * or content views use the presenter.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.adapter.WithHeaderViewRecyclerViewAdapter;
import com.cydevan.yingzi.present.broadcast.BaseBroadcastItemPresent;
import com.cydevan.yingzi.widget.BroadcastCommentView;
import com.cydevan.yingzi.widget.BroadcastFollowView;
import com.cydevan.yingzi.widget.BroadcastItemContentView;
import com.cydevan.yingzi.widget.BroadcastOperationView;

public class Broadcast2Adapter extends WithHeaderViewRecyclerViewAdapter<RosebarBroadcast.BroadcastInfo> {
    /**
     * Stays null until setPresent is called. Comment taps and each content view use it.
     */
    private BaseBroadcastItemPresent mPresent;

    public Broadcast2Adapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    @Override
    public RecyclerView.ViewHolder initItemViewHolder(ViewGroup parent, int viewType) {
        return new BroadcastHolder(LayoutInflater.from(mContext).inflate(R.layout.item_broadcast, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position, int viewType) {
        // The position received here is used directly as an index into adapterItems.
        final RosebarBroadcast.BroadcastInfo info = adapterItems.get(position);
        BroadcastHolder holder = (BroadcastHolder) viewHolder;
        if (info.getPublishUserInfo() == null)
            return;
        // The operation bar is always hidden here. The container starts hidden and is shown only
        // by a non-empty branch below. For example, with 0 comments and 2 appraised users, the
        // comment view is hidden while the follow view and container are shown.
        holder.mBroadcastOperation.setVisibility(View.GONE);
        holder.mLlBroadcast.setVisibility(View.GONE);
        if (info.getBroadcastCommentInfosCount() > 0) {
            holder.mBroadcastCommentDetail.setVisibility(View.VISIBLE);
            holder.mBroadcastCommentDetail.setCommentData(info.getBroadcastCommentInfosList());
            holder.mLlBroadcast.setVisibility(View.VISIBLE);
        } else {
            holder.mBroadcastCommentDetail.setVisibility(View.GONE);
        }
        // Set whatever the comment count. A tap on a comment asks the presenter to open a reply
        // dialog for this broadcast and that comment.
        holder.mBroadcastCommentDetail.setCommentClick(new RecyclerItemCallback<RosebarBroadcast.BroadcastCommentInfo,
                CommentInfoAdapter.CommentInfoHolder>() {
            @Override
            public void onItemClick(int position, RosebarBroadcast.BroadcastCommentInfo commentInfo, int tag, CommentInfoAdapter.CommentInfoHolder holder) {
                mPresent.showCommentInputDialog(info, commentInfo);
            }
        });
        if (info.getAppraisedUserInfosCount() > 0) {
            holder.mBroadcastAttend.setVisibility(View.VISIBLE);
            holder.mBroadcastAttend.setFollowInfo(info.getAppraisedUserInfosList());
            holder.mLlBroadcast.setVisibility(View.VISIBLE);
        } else {
            holder.mBroadcastAttend.setVisibility(View.GONE);
        }
        // A tap on the row reports it to the shared listener with the broadcast and zeros for the
        // position and tag arguments.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, 0, info, 0);
                }
            }

        });
        holder.mBroadcastOperation.initBroadcastInfo(info, false);
        holder.mBroadcastOperation.setListener(mListener);
        // The content view gets the position, presenter and listener so it can raise its own
        // actions.
        holder.mBroadcastContent.initContentView(position, mPresent, info, mListener);

    }

    public void setPresent(BaseBroadcastItemPresent present) {
        this.mPresent = present;
    }

    /**
     * Sets the follow flag on the publisher of each broadcast by that uid. The loop does not stop
     * at the first match. If uid 7 published three listed broadcasts, all three are rebuilt and
     * each row is redrawn.
     */
    public void updateBroadcastFollowStatus(int uid, int isFollowed) {
        for (int i = 0; i < getItemCount(); i++) {
            // 1001 is the type getItemType gives every data item, so header positions are skipped.
            // getRealPosition then converts the adapter position i to the list index j.
            if (getItemViewType(i) == 1001) {
                int j = getRealPosition(i);
                RosebarBroadcast.BroadcastInfo info = adapterItems.get(j);
                if (info.getPublishUserInfo().getUserInfo().getUid() == uid) {
                    // Protobuf messages cannot be changed, so a copy is built with the new flag
                    // and put back at index j. This keeps the list order.
                    RosebarBroadcast.BroadcastInfo broadcastInfo =  info.toBuilder().setPublishUserInfo(info.getPublishUserInfo().toBuilder().setIsMyFollowedUser(isFollowed)).build();
                    adapterItems.remove(j);
                    adapterItems.add(j,broadcastInfo);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Swaps in the given broadcast for each stored one with the same id, then redraws that row.
     */
    public void updateBroadcast(RosebarBroadcast.BroadcastInfo broadcast) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == 1001) {
                int j = getRealPosition(i);
                RosebarBroadcast.BroadcastInfo info = adapterItems.get(j);
                if (broadcast.getBroadcastId() == info.getBroadcastId()) {
                    adapterItems.remove(j);
                    adapterItems.add(j, broadcast);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Removes broadcasts whose id matches. The whole list is redrawn because later indices shift.
     */
    public void remove(RosebarBroadcast.BroadcastInfo broadcast) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == 1001) {
                int j = getRealPosition(i);
                RosebarBroadcast.BroadcastInfo info = adapterItems.get(j);
                if (info.getBroadcastId() == broadcast.getBroadcastId()) {
                    adapterItems.remove(j);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * pos is an index into adapterItems, not an adapter position, so no header offset is applied.
     */
    public void remove(int pos){
        adapterItems.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Marks the matching broadcast as applied by setting isApplied to 1 and redraws only its row.
     */
    public void updateApplyBroadcast(int broadcastId) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == 1001) {
                int j = getRealPosition(i);
                RosebarBroadcast.BroadcastInfo info = adapterItems.get(j);
                if (info.getBroadcastId() == broadcastId) {
                    RosebarBroadcast.BroadcastInfo broadcastInfo = info.toBuilder().setIsApplied(1).build();
                    adapterItems.remove(j);
                    adapterItems.add(j, broadcastInfo);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Rebuilds the matching broadcast with the new comment state, then redraws the whole list.
     */
    public void updateBradcastCommentState(int id, int state) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == 1001) {
                int j = getRealPosition(i);
                RosebarBroadcast.BroadcastInfo info = adapterItems.get(j);
                if (info.getBroadcastId() == id) {
                    RosebarBroadcast.BroadcastInfo broadcastInfo = info.toBuilder().setCommentState(state).build();
                    adapterItems.remove(j);
                    adapterItems.add(j, broadcastInfo);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Sets isApplied to 1 the same way updateApplyBroadcast does, but redraws the full list
     * instead of one row.
     */
    public void updateBroadcastStatus(int broadcastId) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == 1001) {
                int j = getRealPosition(i);
                RosebarBroadcast.BroadcastInfo info = adapterItems.get(j);
                if (info.getBroadcastId() == broadcastId) {
                    RosebarBroadcast.BroadcastInfo broadcastInfo = info.toBuilder().setIsApplied(1).build();
                    adapterItems.remove(j);
                    adapterItems.add(j, broadcastInfo);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Every data item reports the single type 1001, which the update methods compare against.
     */
    @Override
    public int getItemType(int position) {
        return 1001;
    }

    public class BroadcastHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.broadcast_content)
        BroadcastItemContentView mBroadcastContent;
        @BindView(R.id.broadcast_operation)
        BroadcastOperationView mBroadcastOperation;
        @BindView(R.id.broadcast_attend)
        BroadcastFollowView mBroadcastAttend;
        @BindView(R.id.broadcast_comment_detail)
        BroadcastCommentView mBroadcastCommentDetail;
        @BindView(R.id.ll_broadcast)
        LinearLayout mLlBroadcast;

        BroadcastHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
