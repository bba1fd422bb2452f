/*
 * Shows a list of strings as images in a RecyclerView, one item_user_info_dynamic row per entry of
 * the inherited data list. Each holder is filled by ButterKnife when created, and binding passes
 * the string at that position to ImageLoadManager, which loads it into the row's ImageView.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.photo.ImageLoadManager;

public class UserInfoDynamicImageAdapter extends SimpleRecAdapter<String, UserInfoDynamicImageAdapter.DynamicHolder> {

    public UserInfoDynamicImageAdapter(Context context) {
        super(context);
    }

    @Override
    public DynamicHolder newViewHolder(View view) {
        return new DynamicHolder(view);
    }

    @Override
    public void onBindViewHolder(DynamicHolder holder, int position) {
        String userIcon = data.get(position);
        ImageLoadManager.getInstant().loadBitmap(context, userIcon, holder.mDynamicNewIcon);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_user_info_dynamic;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class DynamicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dynamic_new_icon)
        ImageView mDynamicNewIcon;

        public DynamicHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
