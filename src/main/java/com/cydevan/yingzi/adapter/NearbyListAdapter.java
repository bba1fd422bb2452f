/*
 * Fills a list of nearby places from MapNearbyInfo items through the base SimpleListAdapter, which
 * hands holders and items over as Object. newViewHolder and convert cast these and forward them to
 * createViewHolder and bindHolder. bindHolder shows the place name, shows its address on every row
 * except the first, and marks the checked entry with a check mark and a different text colour.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.model.MapNearbyInfo;
import com.cydevan.yingzi.ui.utils.CommonUtils;

/**
 * 用途：附近页面适配器
 */

public class NearbyListAdapter extends SimpleListAdapter {

    // The base class hands out untyped holders and items; these forward to the typed methods below.
    @Override
    protected Object newViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    protected void convert(Object holder, Object nearbyInfo, int position) {
        bindHolder((NearbyViewHolder) holder, (MapNearbyInfo) nearbyInfo, position);
    }

    public NearbyListAdapter(Context context) {
        super(context);
    }

    protected NearbyViewHolder createViewHolder(View itemView) {
        return new NearbyViewHolder(itemView);
    }

    protected void bindHolder(NearbyViewHolder holder, MapNearbyInfo nearbyInfo, int position) {
        // Visibility is set in both branches because list rows are reused, so a recycled row moved
        // to position 0 would otherwise keep its address shown.
        if(position == 0){
            holder.tvNearbyAddress.setVisibility(View.GONE);
            holder.tvNearbyName.setText(nearbyInfo.getName());
        }else{
            holder.tvNearbyAddress.setVisibility(View.VISIBLE);
            holder.tvNearbyName.setText(nearbyInfo.getName());
            holder.tvNearbyAddress.setText(nearbyInfo.getAddress());
        }
        // Both text colours are set in each branch, so a reused row never keeps the colours of the
        // item it showed before.
        if (nearbyInfo.getChecked()) {
            holder.ivNearbyChecked.setVisibility(View.VISIBLE);
            holder.tvNearbyName.setTextColor(CommonUtils.getColor(context,R.color.normal_text_color));
            holder.tvNearbyAddress.setTextColor(CommonUtils.getColor(context,R.color.normal_text_color));
        } else {
            holder.ivNearbyChecked.setVisibility(View.GONE);
            holder.tvNearbyName.setTextColor(CommonUtils.getColor(context,R.color.gray_c5));
            holder.tvNearbyAddress.setTextColor(CommonUtils.getColor(context,R.color.gray_c7));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_map_nearby_info;
    }

    /**
     * A plain holder rather than a RecyclerView one, since SimpleListAdapter keeps it as an
     * Object. ButterKnife.bind fills its three views from the row.
     */
    static class NearbyViewHolder {
        @BindView(R.id.rc_nearby_name)
        TextView tvNearbyName;
        @BindView(R.id.rc_nearby_address)
        TextView tvNearbyAddress;
        @BindView(R.id.rc_nearby_checked)
        ImageView ivNearbyChecked;

        NearbyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
