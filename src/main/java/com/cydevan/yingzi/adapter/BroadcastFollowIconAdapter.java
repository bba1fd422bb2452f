/*
 * Supplies image cells for an AdapterView. Position 0 is always a fixed follow icon with no click
 * action. Each later position shows the avatar of user position-1 from the inherited adapterItems
 * list, and tapping it opens that user. getCount and getItem apply the same one-cell offset, and
 * getView builds or reuses a bare ImageView sized by one shared layoutParams object.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.adapter.CommonBaseAdapter;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class BroadcastFollowIconAdapter extends CommonBaseAdapter<RosebarCommon.UserInfo> {
    /**
     * One LayoutParams instance, created in the constructor, is applied to every cell.
     */
    private AbsListView.LayoutParams layoutParams;

    public BroadcastFollowIconAdapter(Context context) {
        super(context);
        // Both sides come from dip2px(30, ...), so each cell gets the same pixel width and height.
        layoutParams = new AbsListView.LayoutParams(CommonUtils.dip2px(30,this.context),CommonUtils.dip2px(30,context));
    }

    @Override
    public int getCount() {
        // One extra cell is counted for the leading icon: 3 users give 4 cells, and a null list
        // still gives 1.
        if (adapterItems != null) {
            return adapterItems.size() + 1;
        }
        return 1;
    }

    @Override
    public RosebarCommon.UserInfo getItem(int position) {
        // Position 0 and positions past the list return null; position 2 returns adapterItems
        // index 1.
        if (adapterItems != null && position > 0 && position <= adapterItems.size()) {
            return adapterItems.get(position - 1);
        }
        return null;
    }

    //        得到每行显示view
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;
        ImageView img;
        // A recycled view can be cast straight to ImageView because this adapter never returns any
        // other kind of view.
        if (convertView == null) {
            img = new ImageView(context);
            itemView = img;
        } else {
            img = (ImageView) convertView;
            itemView = convertView;
        }
        img.setLayoutParams(layoutParams);

        if (position == 0) {
            img.setImageResource(R.drawable.icon_broadcast_follow);
            // Clears any user listener left on a recycled view, so the leading icon does nothing
            // when tapped.
            img.setOnClickListener(null);
        } else {
            ImageLoadManager.getInstant().displayHeadImageView(context, img, adapterItems.get(position - 1).getIcon(), R.drawable.default_user);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read at tap time, using the position captured when the cell was
                    // bound.
                    CommonUtils.jumpToUser(context, adapterItems.get(position - 1));
                }
            });
        }
        return itemView;
    }

}
