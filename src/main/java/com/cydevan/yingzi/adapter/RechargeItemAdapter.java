/*
 * Lists wallet recharge items in a RecyclerView, one row per item showing its name, a pay price
 * prefixed with the yuan sign and a previous price. The base adapter inflates item_recharge_coin
 * and asks newViewHolder for a holder, and onBindViewHolder fills that holder and passes taps to
 * the registered item-click listener with tag 0.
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
import com.cydevan.yingzi.utils.TextViewUtil;

public class RechargeItemAdapter extends SimpleRecAdapter<RosebarWallet.RechargeItem, RechargeItemAdapter.ViewHolder> {
	public RechargeItemAdapter(Context context) {
		super(context);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.recharge_description)
		TextView mRechargeDescription;
		@BindView(R.id.recharge_price)
		TextView mRechargePrice;
		@BindView(R.id.previous_price)
		TextView mPreviousPrice;

		ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			// Runs once per holder, after ButterKnife.bind so that mPreviousPrice is set, so later
			// rebinds change only the text.
			TextViewUtil.addCenterLine(mPreviousPrice);
		}
	}

	@Override
	public ViewHolder newViewHolder(View view) {
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		final RosebarWallet.RechargeItem info = data.get(position);
		holder.mRechargeDescription.setText(info.getItemName());
		// The pay price goes through CommonUtils.getPrice before the yuan sign is put in front of
		// it.
		holder.mRechargePrice.setText("¥" + CommonUtils.getPrice(info.getPayPrice()));
		holder.mPreviousPrice.setText(info.getPreviousPrice());
		// position and info are captured when the row is bound, so a tap reports that row's item;
		// with no listener set, a tap does nothing.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getRecItemClick() != null) {
					getRecItemClick().onItemClick(position, info, 0, holder);
				}
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_recharge_coin;
	}
}
