/*
 * Shows a user's photos as thumbnails, each with an optional overlay icon describing the kind of
 * photo. For each PhotoInfo, onBindViewHolder picks an overlay drawable from the photo type, the
 * destroyed and red-packet flags and the isMe flag. It then loads either an add-image placeholder
 * or the photo URL, cropped to 180x180 with rounded corners. setUid supplies the owner id, which
 * is compared with the logged-in user to decide whether the overlay gets a background. Taps reach
 * the item-click listener with tag 0.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.yalantis.ucrop.util.GlideApp;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseRecyclerViewHolder;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class UserImageAdapter extends SimpleRecAdapter<RosebarCommon.PhotoInfo, UserImageAdapter.ImageHolder>{

    /**
     * Stays 0 until setUid is called.
     */
    private int mUid;

    public UserImageAdapter(Context context) {
        super(context);
    }

    @Override
    public ImageHolder newViewHolder(View view) {
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, final int position) {
        // res stays 0 when no overlay applies, and a nonzero res later drives the overlay's
        // visibility, background and load. showPlaceholder marks rows whose image view already
        // received the add icon, so that the URL load below is skipped.
        int res = 0;
        boolean showPlaceholder = false;
        final RosebarCommon.PhotoInfo photo = data.get(position);
        //视频显示图标（播放图标）
        holder.mVideoShowState.setVisibility(View.GONE);

        // In the type-2 branch, a destroyed flag of 1 takes precedence over the red-packet flag
        // when choosing the drawable.
        if (photo.getPhotoType() == 2) {
            //阅后即焚的图片
            if (photo.getPhotoIsDestoryed() == 1) {
                res = R.drawable.image_burned;
            } else {
                if (photo.getPhotoNeedRedpacket() == 1) {
                    //红包+阅后即焚
                    res = R.drawable.image_red_packet_and_burn;
                } else {
                    res = R.drawable.image_burn_after_read;
                }
            }
        } else if (photo.getPhotoType() == 3) {
            //视频
            holder.mVideoShowState.setVisibility(View.VISIBLE);
        } else {
            //除视频/阅后即焚外的图片才添加获取红包
            if (photo.getPhotoNeedRedpacket() == 1) {
                holder.mUserImageType.setVisibility(View.VISIBLE);
                res = R.drawable.image_red_packet;
            } else {
                // Only a photo outside types 2 and 3, with no red packet and an empty URL, gets
                // the add-image placeholder.
                if (TextUtils.isEmpty(photo.getPhotoUrl())) {
                    //没有数据占位图
                    showPlaceholder = true;
                    GlideApp.with(context)
                            .load(R.drawable.icon_add_image)
                            .into(holder.mUserImage);
                }
            }
        }
        // The background is decided before the isMe step can set res. For example, on another
        // user's page an isMe-only photo gets image_bg as its overlay but no image_type_bg
        // background.
        if (mUid != UserCache.getInstance().getLoginUserId() && res != 0) {
            holder.mUserImageType.setBackgroundResource(R.drawable.image_type_bg);
        } else {
            holder.mUserImageType.setBackgroundResource(0);
        }

        // When the isMe flag is set and no other overlay was chosen, image_bg is used as the
        // overlay, and the is_me marker is shown.
        if (photo.getIsMe() == 0) {
            holder.mIsMe.setVisibility(View.GONE);
        } else {
            if (res == 0) {
                res = R.drawable.image_bg;
            }
            holder.mIsMe.setVisibility(View.VISIBLE);
        }

        // Visibility is set on both branches because recycled holders would otherwise keep the
        // previous row's overlay.
        if (res != 0) {
            holder.mUserImageType.setVisibility(View.VISIBLE);
            GlideApp.with(context)
                    .load(res)
                    .into(holder.mUserImageType);
        } else {
            holder.mUserImageType.setVisibility(View.GONE);
        }

        // The corner radius is 6dp converted to pixels by dip2px, and it is applied after
        // CenterCrop.
        if (!showPlaceholder) {
            GlideApp.with(context)
                    .load(photo.getPhotoUrl())
                    .override(180, 180)
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCornersTransformation(CommonUtils.dip2px(6.0F, context), 0)))
                    .into(holder.mUserImage);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    // Passes the PhotoInfo with tag 0 to the listener registered on the base
                    // class.
                    getRecItemClick().onItemClick(position, photo, 0, holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_user_image;
    }

    /**
     * Does not refresh the list, so rows bound earlier keep the old uid comparison until they are
     * rebound.
     */
    public void setUid(int uid) {
        mUid = uid;
    }

    public static class ImageHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.user_image)
        ImageView mUserImage;
        @BindView(R.id.video_show_state)
        ImageView mVideoShowState;
        @BindView(R.id.user_image_type)
        ImageView mUserImageType;
        @BindView(R.id.is_me)
        ImageView mIsMe;

        ImageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
