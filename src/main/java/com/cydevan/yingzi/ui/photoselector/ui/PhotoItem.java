/*
 * A grid cell showing one photo with a selection checkbox. Checkbox changes are sent to an
 * onPhotoItemCheckedListener that can refuse them. When a change is accepted, the image is grayed
 * or cleared and the PhotoModel's checked flag is set; when it is refused, the box is unchecked
 * again. setImageDrawable must run before setSelected, because setSelected does nothing until a
 * model is set. Taps on the cell go to an onItemClickListener with the position given through
 * setOnClickListener(listener, position).
 */
package com.cydevan.yingzi.ui.photoselector.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yalantis.ucrop.util.GlideApp;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;

import java.io.File;

public class PhotoItem extends LinearLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private ImageView ivPhoto;
	private CheckBox cbSelect;
	private onPhotoItemCheckedListener checkedListener;

	private PhotoModel photoModel;
	private onItemClickListener itemClickListener;
	private int position;
	/**
	 * While true, checkbox changes bypass the listener and are applied directly; only setSelected
	 * sets it, for the span of one setChecked call, so restoring a state is not treated as a user
	 * choice.
	 */
	private boolean ignoreCheckEvent;

	private Context context;

	private PhotoItem(Context context) {
		super(context);
	}

	public PhotoItem(Context context, onPhotoItemCheckedListener checkedListener) {
		this(context);
		LayoutInflater.from(context)
				.inflate(R.layout.layout_photoitem, this, true);
		this.checkedListener = checkedListener;

		this.context = context;

		this.setOnClickListener(this);

		ivPhoto = (ImageView) findViewById(R.id.iv_photo_lpsi);
		cbSelect = (CheckBox) findViewById(R.id.cb_photo_lpsi);
		cbSelect.setOnCheckedChangeListener(this);
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only user changes are put to the listener; a false answer resets the box to unchecked
		// and leaves the image and the model untouched.
		if (this.ignoreCheckEvent || this.checkedListener.onCheckedChanged(
				this.photoModel, buttonView, isChecked)) {
			if (isChecked) {
				this.cacheImageDrawing();
				this.ivPhoto.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			} else {
				this.ivPhoto.clearColorFilter();
			}

			this.photoModel.setChecked(isChecked);
		} else {
			this.cbSelect.setChecked(false);
		}
	}

	@SuppressLint("NewApi")
	public void setImageDrawable(final PhotoModel model) {
		this.photoModel = model;
		Handler handler = new Handler();
		// Posting with zero delay defers the load until after the current message on this thread's
		// looper. The thumbnail is used when its path is set and the file exists; otherwise the
		// original file is loaded.
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (model.getThumbnailPath() != null && new File(model.getThumbnailPath()).exists()) {
					GlideApp.with(context)
							.load(model.getThumbnailPath()).into(ivPhoto);
				} else {
					GlideApp.with(context)
							.load(model.getOriginalPath()).into(ivPhoto);
				}
			}
		},0);
	}

	private void cacheImageDrawing() {
		this.ivPhoto.setDrawingCacheEnabled(true);
		this.ivPhoto.buildDrawingCache();
	}

	public void setSelected(boolean isChecked) {
		if (this.photoModel == null) {
			return;
		}

		this.ignoreCheckEvent = true;
		this.cbSelect.setChecked(isChecked);
		this.ignoreCheckEvent = false;
	}

	public void setOnClickListener(onItemClickListener itemClickListener,
			int position) {
		this.itemClickListener = itemClickListener;
		this.position = position;
	}

	public interface onPhotoItemCheckedListener {
		public boolean onCheckedChanged(PhotoModel photoModel,
				CompoundButton buttonView, boolean isChecked);
	}

	public interface onItemClickListener {
		public boolean onItemClick(int position);
	}

	@Override
	public void onClick(View v) {
		if (this.itemClickListener != null) {
			this.itemClickListener.onItemClick(this.position);
		}
	}

	public void setSelectCount(int count) {
		// A count of 1 hides the checkbox, because in that mode a tap picks the photo directly.
		if (count == 1) {
			cbSelect.setVisibility(View.GONE);
		} else {
			cbSelect.setVisibility(View.VISIBLE);
		}
	}

}
