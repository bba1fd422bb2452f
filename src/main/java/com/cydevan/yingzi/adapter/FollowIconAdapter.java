/*
 * Supplies avatar image views for a FlowLayout from a list of UserInfo. The constructor converts
 * 30, 3 and 6 dp to pixels once and builds a single layout params object holding the size and
 * margins. getView applies that one object to each avatar and then loads the user's icon into it.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class FollowIconAdapter extends TagAdapter<RosebarCommon.UserInfo> {

    private Context context;

    private ViewGroup.MarginLayoutParams layoutParams;

    public FollowIconAdapter(Context context, List<RosebarCommon.UserInfo> datas) {
        super(datas);
        this.context = context;
        int rLength = CommonUtils.dip2px(30,context);

        layoutParams = new ViewGroup.MarginLayoutParams(rLength,rLength);
        layoutParams.leftMargin =  CommonUtils.dip2px(3,context);
        layoutParams.topMargin =  CommonUtils.dip2px(6,context);
    }

    @Override
    public View getView(FlowLayout parent, int position, RosebarCommon.UserInfo eachOne) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_praise, null);
        ImageView praise = (ImageView)itemView.findViewById(R.id.praise);
        praise.setLayoutParams(layoutParams);
        ImageLoadManager.getInstant().displayHeadImageView(context,praise,getItem(position).getIcon(),R.drawable.default_user);
        // Returns the praise ImageView rather than the inflated root, so each tag is the image
        // carrying the shared 30 dp layout params.
        return praise;
    }
}
