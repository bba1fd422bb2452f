/*
 * Page holder for an MZBanner: createView inflates a page and keeps its ImageView, and onBind
 * loads the banner image into it and sets a click that routes to the banner's jump URL. The holder
 * keeps one imageView and one context, so onBind writes to the view from the latest createView.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerViewHolder implements MZViewHolder<RosebarLogin.BannerInfo> {

    private ImageView imageView;
    private Context context;
    @Override
    public View createView(Context context) {
        this.context = context;
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item_padding, null);
        imageView = (ImageView) view.findViewById(R.id.banner_image);
        return view;
    }

    @Override
    public void onBind(Context context, int position, final RosebarLogin.BannerInfo bannerInfo) {
        // 数据绑定
        ImageLoadManager.getInstant().loadBitmap(context, bannerInfo.getBannerImageUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Routes with the context saved in createView, not the one passed to onBind.
                 CommonUtils.jumpRouter(bannerInfo.getBannerJumpUrl(), context);
            }
        });
    }
}
