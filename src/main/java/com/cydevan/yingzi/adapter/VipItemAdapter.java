/*
 * Shows VIP recharge options as a list with one option highlighted as selected. The selection is
 * kept as an item ID in mSelect, not as a row position. onBindViewHolder compares each row's item
 * ID with it to choose the selected or unselected background and colors. Tapping a row stores that
 * row's ID, reports the tap to the registered item listener, and redraws every row so the
 * highlight moves.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class VipItemAdapter extends SimpleRecAdapter<RosebarLogin.VipRechargeItemInfo, VipItemAdapter.VipItemHolder> {

    /**
     * Item ID of the highlighted option. It starts at 0, so no row is highlighted until setSelect
     * or a tap, unless some item has ID 0.
     */
    private int mSelect;

    private int mRecommend;
    public VipItemAdapter(Context context) {
        super(context);
    }

    @Override
    public VipItemHolder newViewHolder(View convertView) {
        return new VipItemHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final VipItemHolder holder, final int position) {
        final RosebarLogin.VipRechargeItemInfo info = data.get(position);
        holder.mVipTime.setText(info.getVipTimeDesc());
        // The total fee gets the 金币 (gold coins) suffix; for example, 30 shows as "30金币".
        holder.mVipPrice.setText(info.getItemTotalFee() + "金币");
        if (info.getItemId() == mSelect) {
            holder.mVipItemBg.setBackgroundResource(R.drawable.vip_item_select_bg);
            holder.mVipTime.setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
            holder.mVipPrice.setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
            holder.mPreviousPrice.setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
            holder.mVipTimeDes.setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
        } else {
            holder.mVipItemBg.setBackgroundResource(R.drawable.vip_item_unselect_bg);
            holder.mVipTime.setTextColor(CommonUtils.getColor(context, R.color.white));
            holder.mVipPrice.setTextColor(CommonUtils.getColor(context, R.color.white));
            holder.mPreviousPrice.setTextColor(CommonUtils.getColor(context, R.color._ff999999));
            holder.mVipTimeDes.setTextColor(CommonUtils.getColor(context, R.color._ff999999));
        }
        // The time description is split after its first character: the first character goes to
        // mVipTime and the rest to mVipTimeDes. The text must therefore be at least one character
        // long.
        holder.mVipTime.setText(info.getVipTimeDesc().substring(0,1));
        holder.mVipTimeDes.setText(info.getVipTimeDesc().substring(1));
        holder.mPreviousPrice.setText(info.getVipRechargePrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the listener runs, so a getSelect() call inside the callback already
                // returns the new ID.
                mSelect = info.getItemId();
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, info, 0, holder);
                }
                // Redraws all rows, not just this one, because the previously selected row must
                // lose its highlight.
                notifyDataSetChanged();
            }
        });

    }

    public int getSelect() {
        return mSelect;
    }

    /**
     * Also stores the value in mRecommend. It does not refresh any rows, so call it before the
     * data is shown or notify afterwards.
     */
    public void setSelect(int select) {
        mSelect = mRecommend = select;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_vip_item;
    }


    public static class VipItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vip_time)
        TextView mVipTime;
        @BindView(R.id.vip_time_des)
        TextView mVipTimeDes;
        @BindView(R.id.vip_price)
        TextView mVipPrice;
        @BindView(R.id.previous_price)
        TextView mPreviousPrice;
        @BindView(R.id.vip_item_bg)
        LinearLayout mVipItemBg;

        public VipItemHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
