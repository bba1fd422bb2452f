/*
 * Lists withdrawal records. Each shows a fixed 提现 (withdraw) title, its creation time, its amount
 * in coins and a status badge. The state decides which of two badge views is visible, what text it
 * shows and the amount color.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.widget.radius.RadiusTextView;

public class WithDrawTradeInfoAdapter extends SimpleRecAdapter<RosebarWallet.WithDrawInfo, WithDrawTradeInfoAdapter.WithDrawInfoHolder> {
    public WithDrawTradeInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public WithDrawInfoHolder newViewHolder(View convertView) {
        return new WithDrawInfoHolder(convertView);
    }

    @Override
    public void onBindViewHolder(WithDrawInfoHolder holder, int position) {
        RosebarWallet.WithDrawInfo info = data.get(position);
        holder.mWithDrawTitle.setText("提现");
        // State 1 (处理中, processing) and state 3 (提现失败, failed) use mWithDrawStatusOther and the
        // failure color for the amount. State 2 (提现成功, succeeded) uses mWithDrawStatus and the
        // normal text color.
        if (info.getState() == 1) {
            // Both badge views get an explicit visibility in every branch because holders are
            // recycled and may still show another row's badge.
            holder.mWithDrawStatus.setVisibility(View.GONE);
            holder.mWithDrawStatusOther.setVisibility(View.VISIBLE);
            holder.mWithDrawStatusOther.setText("处理中");
            holder.mWithDrawAmount.setTextColor(CommonUtils.getColor(context, R.color.with_draw_status_fail));
        } else if (info.getState() == 2) {
            holder.mWithDrawStatus.setVisibility(View.VISIBLE);
            holder.mWithDrawStatusOther.setVisibility(View.GONE);
            holder.mWithDrawStatus.setText("提现成功");
            holder.mWithDrawAmount.setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
        } else if (info.getState() == 3) {
            holder.mWithDrawStatusOther.setVisibility(View.VISIBLE);
            holder.mWithDrawStatus.setVisibility(View.GONE);
            holder.mWithDrawStatusOther.setText("提现失败");
            holder.mWithDrawAmount.setTextColor(CommonUtils.getColor(context, R.color.with_draw_status_fail));
        } else {
            holder.mWithDrawStatusOther.setVisibility(View.GONE);
            holder.mWithDrawStatus.setVisibility(View.VISIBLE);
        }
        holder.mWithDrawTime.setText(info.getCreateTime());
        // The amount gets the 金币 (coins) suffix; for example, 500 shows as "500金币".
        holder.mWithDrawAmount.setText(info.getAmount() + "金币");

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_with_draw_info;
    }

    static class WithDrawInfoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.with_draw_title)
        TextView mWithDrawTitle;
        @BindView(R.id.normal_text_color)
        RadiusTextView mWithDrawStatus;
        @BindView(R.id.with_draw_status_other)
        RadiusTextView mWithDrawStatusOther;
        @BindView(R.id.with_draw_time)
        TextView mWithDrawTime;
        @BindView(R.id.with_draw_amount)
        TextView mWithDrawAmount;
        WithDrawInfoHolder(View itemView) {
            super(itemView);
            // Binds the five annotated fields from itemView before any onBindViewHolder call uses
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
