/*
 * Grid of LocalMedia chosen for a broadcast, where an entry with an empty path acts as the
 * add-image slot. Bound cells show either the add icon, or a rounded thumbnail with a delete icon
 * plus a play marker for videos. Taps on a cell go to the item-click listener. Taps on delete
 * remove the entry and restore an add slot when the last entry is not one. getBroadcastImage hands
 * back only the real media.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.luck.picture.lib.entity.LocalMedia;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.widget.ScaleImageView;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PublishBroadcastImageAdapter extends SimpleRecAdapter<LocalMedia, PublishBroadcastImageAdapter.BroadcastImageHolder> {

    public PublishBroadcastImageAdapter(Context context) {
        super(context);
    }

    @Override
    public BroadcastImageHolder newViewHolder(View view) {
        return new BroadcastImageHolder(view);
    }

    @Override
    public void onBindViewHolder(final BroadcastImageHolder holder, final int position) {
        final LocalMedia media = data.get(position);
        // An empty path marks the placeholder cell: it shows the add icon, with nothing to delete
        // and no video marker.
        if (TextUtils.isEmpty(media.getPath())) {
            holder.mBroadcastImage.setImageResource(R.drawable.icon_broadcast_add_image);
            holder.mBroadcastImageDelete.setVisibility(View.GONE);
            holder.mVideoShowState.setVisibility(View.GONE);

        } else {
            // The corner radius is 5 dp, converted to pixels for this device.
            ImageLoadManager.getInstant().loadBitmap(context, media.getPath(), 0, holder.mBroadcastImage, new RoundedCornersTransformation(CommonUtils.dip2px(5, context), 0));
            holder.mBroadcastImageDelete.setVisibility(View.VISIBLE);
            // Any picture type beginning with "video" shows the marker; every other type hides it.
            if (media.getPictureType().startsWith("video")) {
                holder.mVideoShowState.setVisibility(View.VISIBLE);
            } else {
                holder.mVideoShowState.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    // Placeholder and media cells both report here, with 2 as the third argument,
                    // so the media passed may be the empty placeholder.
                    getRecItemClick().onItemClick(position, media, 2, holder);
                }
            }
        });

        holder.mBroadcastImageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeElement(position);
                // After removal, if the last entry has a path there is no add slot at the end, so
                // an empty one is appended. For example, [a, b, c] minus b becomes [a, c, empty],
                // while [a, b, empty] minus a stays [b, empty].
                if (!TextUtils.isEmpty(data.get(data.size() - 1).getPath())) {
                    addElement(new LocalMedia());
                }
            }
        });
    }

    /**
     * Copies the entries with a non-empty path, in list order, leaving out add slots.
     */
    public ArrayList<LocalMedia> getBroadcastImage() {

        ArrayList<LocalMedia> images = new ArrayList<LocalMedia>();
        for (LocalMedia item : data) {
            if (!TextUtils.isEmpty(item.getPath())) {
                images.add(item);
            }
        }
        return images;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_publish_broadcast_image;
    }

    public static class BroadcastImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.broadcast_image)
        ScaleImageView mBroadcastImage;
        @BindView(R.id.broadcast_image_delete)
        ImageView mBroadcastImageDelete;
        @BindView(R.id.video_show_state)
        ImageView mVideoShowState;
        BroadcastImageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
