/*
 * Shows the images of a broadcast in a RecyclerView as rounded thumbnails and marks video entries
 * with an overlay icon. SimpleRecAdapter inflates item_broadcast_image and passes it to
 * newViewHolder, and BroadcastHolder binds its two ImageViews. onBindViewHolder fills them and
 * forwards taps to the item-click listener with tag 4 and the bound image object.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BroadcastImageAdapter
        extends SimpleRecAdapter<RosebarBroadcast.BroadcastImageInfo,BroadcastImageAdapter.BroadcastHolder>{


    public BroadcastImageAdapter(Context context) {
        super(context);
    }

    @Override
    public BroadcastHolder newViewHolder(View view) {
        return new BroadcastHolder(view);
    }

    @Override
    public void onBindViewHolder(final BroadcastHolder holder, final int position) {
        final RosebarBroadcast.BroadcastImageInfo image = data.get(position);
        // Image type 1 shows the video overlay. Both branches set visibility, so a recycled holder
        // doesn't keep the overlay state of an earlier item.
        if (image.getImageType() == 1) {
            holder.mVideoShowState.setVisibility(View.VISIBLE);
        }else{
            holder.mVideoShowState.setVisibility(View.GONE);
        }

        // Loads the thumbnail URL derived from getImageUrl, clipped by
        // RoundedCornersTransformation with a radius of dip2px(10) pixels and a margin of 0.
        ImageLoadManager.getInstant().loadBitmap(context, CommonUtils.getPhotoThumbUrl(image.getImageUrl()),0,holder.mBroadcastImage,new RoundedCornersTransformation(CommonUtils.dip2px(10,context),0));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    // The image reported here is the one captured at bind time, not a fresh read
                    // from data as in the grid adapter.
                    getRecItemClick().onItemClick(position, image, 4,
                            holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_broadcast_image;
    }

    public static class BroadcastHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.broadcast_image)
        ImageView mBroadcastImage;
        @BindView(R.id.video_show_state)
        ImageView mVideoShowState;

        BroadcastHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
