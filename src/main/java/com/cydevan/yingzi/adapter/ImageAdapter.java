/*
 * Shows the images chosen for a broadcast, where an entry with an empty original path stands for
 * the add-image slot. That slot shows the add icon with no delete button, and every other entry
 * shows its image with rounded corners and a delete button. Deleting an entry appends a new empty
 * slot when the last remaining entry is a real image. getBroadcastImage returns only the entries
 * that have a path.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 用途：广播图片
 */
public class ImageAdapter extends SimpleRecAdapter<PhotoModel, PublishBroadcastImageAdapter.BroadcastImageHolder> {
    public ImageAdapter(Context context) {
        super(context);
    }

    @Override
    public PublishBroadcastImageAdapter.BroadcastImageHolder newViewHolder(View itemView) {
        return new PublishBroadcastImageAdapter.BroadcastImageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PublishBroadcastImageAdapter.BroadcastImageHolder holder, int position) {
        final PhotoModel photoModel = data.get(position);
        if (TextUtils.isEmpty(photoModel.getOriginalPath())) {
            holder.mBroadcastImage.setImageResource(R.drawable.icon_broadcast_add_image);
            holder.mBroadcastImageDelete.setVisibility(View.GONE);
        } else {
            // Rounds the corners with a radius of 5 dp converted to pixels.
            ImageLoadManager.getInstant().loadBitmap(context, photoModel.getOriginalPath(), 0, holder.mBroadcastImage, new RoundedCornersTransformation(CommonUtils.dip2px( 5,
                    context), 0));
            holder.mBroadcastImageDelete.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, photoModel, 2, holder);
                }
            }
        });

        holder.mBroadcastImageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with images A and B plus the empty slot, deleting A leaves B and the
                // slot, and the slot's empty path means nothing is added. With three images and no
                // slot, deleting one leaves two images, so an empty slot is appended.
                removeElement(position);
                if (!TextUtils.isEmpty(data.get(data.size() - 1).getOriginalPath())) {
                    addElement(new PhotoModel());
                }
            }
        });
    }

    /**
     * Copies the non-empty entries into a new list, so the add-image slot never appears in the
     * result and the adapter's own list is not handed out.
     */
    public ArrayList<PhotoModel> getBroadcastImage() {
        ArrayList<PhotoModel> broadcastImages = new ArrayList<>();
        for (PhotoModel photoModel : data) {
            if (!TextUtils.isEmpty(photoModel.getOriginalPath())) {
                broadcastImages.add(photoModel);
            }

        }
        return broadcastImages;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_publish_broadcast_image;
    }
}
