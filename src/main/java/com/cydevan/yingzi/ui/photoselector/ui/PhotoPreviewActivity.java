/*
 * A pager of full-size photos opened from the selector, filled from one of two extras layouts.
 * With "photos", the list, the selection and the start position all come from the bundle. With
 * "album", the list comes from the shared PhotoPreviewData, and a leading entry with an empty
 * original path is dropped. onPhotoLoaded can later swap in a new list.
 */
package com.cydevan.yingzi.ui.photoselector.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.cydevan.yingzi.ui.photoselector.domain.PhotoSelectorDomain;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.photoselector.util.PhotoPreviewData;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends BasePhotoPreviewActivity
		implements PhotoSelectorActivity.OnLocalReccentListener {
	private PhotoSelectorDomain photoSelectorDomain;
	private PhotoPreviewData previewData =null;

	@Override
	public void initContainerView(Bundle savedInstanceState) {
		super.initContainerView(savedInstanceState);
		photoSelectorDomain = new PhotoSelectorDomain(this.getApplicationContext());
		previewData=PhotoPreviewData.getInstance();
		init(getIntent().getExtras());
		updateSend();
	}

	protected void init(Bundle bundle) {
		if (bundle == null) {
			return;
		}

		if (bundle.containsKey("photos")) {
			//如果是图片
			this.photos = (List<PhotoModel>) bundle.getSerializable("photos");
			this.selects = (ArrayList<PhotoModel>) bundle
					.getSerializable("selects");
			this.current = bundle.getInt("position", 0);

			this.updatePercent();
			this.bindData();
		} else if (bundle.containsKey("album")) {
			//如果来自相册列表
			this.selects = (ArrayList<PhotoModel>) bundle
					.getSerializable("selects");
			this.current = bundle.getInt("position");
			photos=previewData.getPreviewData();
			// The selector puts an empty PhotoModel at index 0 of its grid list. Removing it lines
			// the list up with the position, which the selector has already lowered by one.
			if(TextUtils.isEmpty(photos.get(0).getOriginalPath())){
				photos.remove(0);
			}
			this.updatePercent();
			this.bindData();
		}
	}

	@Override
	public void onPhotoLoaded(String album, List<PhotoModel> photos) {
		// The list is replaced and the pager refreshed before the counter and the page bindings
		// are recomputed.
		this.photos = photos;
		this.mPagerAdapter.notifyDataSetChanged();

		this.updatePercent();
		this.bindData();
	}
}
