/*
 * Lists report reasons as selectable rows, with at most one reason marked chosen at a time. A tap
 * stores that reason string, tells the item-click listener with tag 2, and then redraws every row,
 * so the old choice loses its mark and the new one gains it. getSelectReason gives callers the
 * current choice.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class ReportReasonAdapter extends SimpleRecAdapter<String, ReportReasonAdapter.ReportReasonHolder> {
	/**
	 * Chosen reason, matched to rows by equals; it is null until the first tap, so no row starts
	 * selected, and if data contains the same string twice, all copies show as chosen.
	 */
	private String mSelectReason;
	public ReportReasonAdapter(Context context) {
		super(context);
	}

	public static class ReportReasonHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.report_reason)
		TextView mReportReason;
		@BindView(R.id.report_reason_status)
		ImageView mReportReasonStatus;
		@BindView(R.id.report_reason_layout)
		RelativeLayout mReportReasonLayout;
		ReportReasonHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public ReportReasonHolder newViewHolder(View view) {
		return new ReportReasonHolder(view);
	}

	@Override
	public void onBindViewHolder(final ReportReasonHolder holder, final int position) {
		final String reason = data.get(position);
		// The chosen row gets the pressed status icon and every other row gets the empty icon;
		// both branches set the text color, so recycled views never keep an old color.
		if (reason.equals(mSelectReason)){
			holder.mReportReason.setTextColor(CommonUtils.getColor(context, R.color.white));
			holder.mReportReasonStatus.setImageResource(R.drawable.report_select_press);
		} else {
			holder.mReportReason.setTextColor(CommonUtils.getColor(context, R.color.white));
			holder.mReportReasonStatus.setImageResource(R.drawable.report_select_none);
		}
		holder.mReportReason.setText(reason);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Set before the listener runs, so a listener that calls getSelectReason already
				// sees the new choice.
				mSelectReason = reason;
				if (getRecItemClick() != null) {
					getRecItemClick().onItemClick(position, reason, 2, holder);
				}
				// A full refresh is needed because the row that was chosen before has an unknown
				// position here.
				notifyDataSetChanged();
			}
		});
	}

	public String getSelectReason() {
		return mSelectReason;
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_report_reason;
	}
}
