/*
 * Shows a grid of photo thumbnails, three per row, from which the user can pick at most one photo
 * for a red packet. The chosen photo is held in a list supplied by the caller through
 * setSelectInfos and read back with getSelectInfos, and that same list is changed in place when
 * the user taps. setItemWidth must run before any holder is created, and setSelectInfos before any
 * row is bound. Entries whose photo type is 3 get a video marker and cannot be selected.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.List;

public class RedPacketPhotoAdapter extends SimpleRecAdapter<RosebarCommon.PhotoInfo, RedPacketPhotoAdapter.RedPacketPhotoHolder> {
	/**
	 * Square size shared by every cell, built in setItemWidth and applied in newViewHolder.
	 */
	private RecyclerView.LayoutParams itemLayoutParams;
	/**
	 * Caller-owned selection list that holds zero or one photo after taps, compared with contains
	 * and remove, which use equals.
	 */
	private List<RosebarCommon.PhotoInfo> mSelectInfos;
	private int itemWidth;
	/**
	 * Number of columns, used to split the width into cells.
	 */
	private int horizentalNum = 3;

	public RedPacketPhotoAdapter(Context context) {
		super(context);
	}
	@Override
	public void onBindViewHolder(RedPacketPhotoHolder holder, final int position) {
		final RosebarCommon.PhotoInfo photoInfo = data.get(position);
		ImageLoadManager.getInstant().loadBitmapIntoScaleView(context,CommonUtils.getPhotoThumbUrl(photoInfo.getPhotoUrl()), holder.mIvPhotoLpsi);
		if (mSelectInfos.contains(photoInfo)) {
			holder.mCbPhotoLpsi.setChecked(true);
		} else {
			holder.mCbPhotoLpsi.setChecked(false);
		}
		// Type 3 is the only type that shows the video marker; every other type hides it, because
		// a recycled view may still show the marker from an earlier row.
		if (photoInfo.getPhotoType() ==3){
			holder.mVideoShowState.setVisibility(View.VISIBLE);
		} else {
			holder.mVideoShowState.setVisibility(View.GONE);
		}
		// The checkbox only displays state; taps on the thumbnail change the selection.
		holder.mCbPhotoLpsi.setEnabled(false);
		holder.mIvPhotoLpsi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (photoInfo.getPhotoType() ==3){
					CommonUtils.showToast(context,"视频不能设置红包照片");
				} else {
					// Tapping the selected photo clears it and redraws that cell.
					if (mSelectInfos.contains(photoInfo)) {
						mSelectInfos.remove(photoInfo);
						notifyItemChanged(position);
					} else {
						// Finds the cell of the previous choice by reference (==) so that its
						// check mark can be redrawn; index stays -1 if that object is no longer in
						// data.
						int index = -1;
						if (!mSelectInfos.isEmpty()) {
							for (int i = 0; i < getItemCount(); i++) {
								if (data.get(i) == mSelectInfos.get(0)) {
									index = i;
								}
							}
						}
						// Clearing before adding keeps at most one photo selected, so a new tap
						// replaces the old choice.
						mSelectInfos.clear();
						if (index != -1) {
							notifyItemChanged(index);
						}
						mSelectInfos.add(photoInfo);
						notifyItemChanged(position);
					}
				}
			}
		});
	}

	@Override
	public RedPacketPhotoHolder newViewHolder(View view) {
		// Every cell gets the same square params, so setItemWidth must have run first.
		view.setLayoutParams(itemLayoutParams);
		return new RedPacketPhotoHolder(view);
	}

	/**
	 * Removes the gaps between columns and divides the rest equally: with a width of 1080 and a
	 * spacing of 6 px, (1080 - 6*2) / 3 = 356, which gives 356x356 cells. Integer division drops
	 * any remainder.
	 */
	public void setItemWidth(int width) {
		itemWidth = (width - (context.getResources().getDimensionPixelSize(R.dimen.sticky_item_horizontalSpacing)
				  * (horizentalNum-1))) / horizentalNum;
		itemLayoutParams = new RecyclerView.LayoutParams(itemWidth, itemWidth);
	}

	public List<RosebarCommon.PhotoInfo> getSelectInfos() {
		return mSelectInfos;
	}

	public void setSelectInfos(List<RosebarCommon.PhotoInfo> selectInfos) {
		mSelectInfos = selectInfos;
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_photoitem;
	}

	static class RedPacketPhotoHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_photo_lpsi)
		ImageView mIvPhotoLpsi;
		@BindView(R.id.cb_photo_lpsi)
		CheckBox mCbPhotoLpsi;
		@BindView(R.id.video_show_state)
		ImageView mVideoShowState;
		RedPacketPhotoHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
