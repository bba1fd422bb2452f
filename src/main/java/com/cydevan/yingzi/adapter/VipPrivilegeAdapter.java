/*
 * Lists VIP privileges. Each PrivilegeInfo's label goes to a RadiusTextView title and its content
 * to a text view in the item_vip_privilege layout. Rows have no click handling or state of their
 * own.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.widget.radius.RadiusTextView;

public class VipPrivilegeAdapter extends SimpleRecAdapter<RosebarLogin.PrivilegeInfo, VipPrivilegeAdapter.ViewHolder> {

    public VipPrivilegeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // data is the list held by the base adapter, indexed by the position the RecyclerView asks
        // for.
        RosebarLogin.PrivilegeInfo info = data.get(position);
        holder.mVipPrivilegeTitle.setText(info.getLabel());
        holder.mVipPrivilegeContent.setText(info.getContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_vip_privilege;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vip_privilege_title)
        RadiusTextView mVipPrivilegeTitle;
        @BindView(R.id.vip_privilege_content)
        TextView mVipPrivilegeContent;

        /**
         * ButterKnife.bind fills the two annotated fields from itemView, so the views are ready
         * before onBindViewHolder uses them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
