/*
 * Shows the people who applied to a broadcast, one row per BroadcastApplyInfo in the base
 * adapter's data list. Each row has the applicant's avatar and nickname and a link to their page.
 * It also shows a rounded thumbnail of the photo sent with the application and the apply time. The
 * base adapter inflates getLayoutId's layout and wraps it with newViewHolder. onBindViewHolder
 * then fills the holder for each position.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.ui.main.PicListShowActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AttendBroadcastAdapter extends SimpleRecAdapter<RosebarBroadcast.BroadcastApplyInfo,
        AttendBroadcastAdapter.AttendInfoHolder> {

    public AttendBroadcastAdapter(Context context) {
        super(context);
    }

    @Override
    public AttendInfoHolder newViewHolder(View view) {
        return new AttendInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(AttendInfoHolder holder, final int position) {
        // position indexes the data list directly, since this adapter has no header rows.
        final RosebarBroadcast.BroadcastApplyInfo info = data.get(position);
        final RosebarCommon.UserInfo userInfo = info.getUserInfo();
        ImageLoadManager.getInstant().displayHeadImageView(context, holder.mUserInfoIcon, userInfo.getIcon(), R.drawable.default_user);
        holder.mUserInfoName.setText(userInfo.getNickname());
        // The label depends on the logged-in user's sex value, not the applicant's. A value of 2
        // gives "他的主页" (his page), and any other value gives "她的主页" (her page).
        String btn = UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 2 ? "他的主页" : "她的主页";
        holder.mUserDetailInfo.setText(btn);
        // Listeners are set again on every bind because holders are reused. The final userInfo
        // captured here makes the tap open this row's user, not a user the holder showed before.
        holder.mUserDetailInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.jumpToUser(context, userInfo);
            }
        });
        // Only the thumbnail form of the apply photo URL is loaded here. Its corners are rounded
        // with a 10 dp radius, converted to pixels for this context.
        ImageLoadManager.getInstant().loadBitmap(context, CommonUtils.getPhotoThumbUrl(info.getApplyPhotoUrl()), 0,
                holder.mApplyImage, new RoundedCornersTransformation(CommonUtils.dip2px(10, context), 0));
        holder.mApplyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets a one-item list holding the full photo URL under the "pic_md5"
                // key, and starts at index 0, which is that photo.
                ArrayList<String> urls = new ArrayList<>();
                urls.add(info.getApplyPhotoUrl());
                Intent intent = new Intent(context, PicListShowActivity.class);
                intent.putStringArrayListExtra("pic_md5", urls);
                intent.putExtra("position", 0);
                context.startActivity(intent);
            }
        });
        holder.mApplyInfoTime.setText(info.getApplyTime());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_attend_info;
    }

    /**
     * The fields are package-private so the binding class in this package can assign and clear
     * them.
     */
    static class AttendInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_info_icon)
        ImageView mUserInfoIcon;
        @BindView(R.id.user_info_icon_bg)
        ImageView mUserInfoIconBg;
        @BindView(R.id.user_info_name)
        EmojiconTextView mUserInfoName;
        @BindView(R.id.user_detail_info)
        TextView mUserDetailInfo;
        @BindView(R.id.apply_image)
        ImageView mApplyImage;
        @BindView(R.id.apply_info_time)
        TextView mApplyInfoTime;

        AttendInfoHolder(View view) {
            super(view);
            // Fills the @BindView fields from the inflated row before any bind reads them.
            ButterKnife.bind(this, view);
        }
    }
}
