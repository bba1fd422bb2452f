/*
 * Binds a list of user theme objects to RecyclerView cells, each showing a photo and the content
 * text. The base SimpleRecAdapter inflates the layout from getLayoutId and passes it to
 * newViewHolder. GridHolder then fills its fields through ButterKnife, and onBindViewHolder fills
 * them from data and reports taps to the registered item-click listener with tag 0.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.photo.ImageLoadManager;

public class BroadcastGridAdapter
        extends SimpleRecAdapter<RosebarBroadcast.TUserThemeObject,BroadcastGridAdapter.GridHolder>{


    public BroadcastGridAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final GridHolder holder, final int position) {
        RosebarBroadcast.TUserThemeObject broadcast = data.get(position);
        ImageLoadManager.getInstant().loadBitmap(context,broadcast.getPhotoUrl(),holder.mGridItemIcon);
        holder.mGridItemName.setText(broadcast.getContent());
        // The listener is replaced on every bind, so a recycled cell never reports the position it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    // The item is read again from data at tap time, and nothing is reported when
                    // no click listener is set.
                    getRecItemClick().onItemClick(position, data.get(position), 0,
                            holder);
                }
            }
        });
    }

    @Override
    public GridHolder newViewHolder(View view) {
        return new GridHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_broadcat_grid;
    }

    /**
     * This holder is an inner, non-static class, so each instance keeps a reference to its
     * adapter.
     */
    public class GridHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.grid_item_name)
        TextView mGridItemName;
        @BindView(R.id.grid_item_icon)
        ImageView mGridItemIcon;

        public GridHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
