/*
 * A full-size photo page. loadImage shows the original file through Glide with a ZoomTransform and
 * a load-failed error drawable, and hides the progress bar once the request ends either way.
 * Clicks on the PhotoView are forwarded to the listener stored by the overridden
 * setOnClickListener, so an outside listener receives the inner image view rather than this
 * layout.
 */
package com.cydevan.yingzi.ui.photoselector.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.yalantis.ucrop.util.GlideApp;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.utils.ZoomTransform;

public class PhotoPreview extends LinearLayout implements View.OnClickListener {
	public PhotoView ivContent;
	private ProgressBar pbLoading;
	private OnClickListener clickListener;
	private Context context;

	public PhotoPreview(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_photopreview, this,
				true);

		this.context = context;
		this.pbLoading = (ProgressBar) findViewById(R.id.pb_loading_vpp);
		this.ivContent = (PhotoView) findViewById(R.id.iv_content_vpp);

		this.ivContent.setOnClickListener(this);
	}
	/**
	 * Reset to false at each loadImage; while it is false, a failed load replaces the image with
	 * the load-failed drawable.
	 */
	boolean loadFailed = false;
	public void loadImage(PhotoModel photoModel) {
		loadFailed = false;
		GlideApp.with(context)
				.load(photoModel.getOriginalPath())
				.apply(new RequestOptions().transform(new ZoomTransform(context))
						.error(R.drawable.ic_picture_loadfailed))
				.addListener(new RequestListener<Drawable>() {
					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						pbLoading.setVisibility(GONE);
						// Returning false lets Glide go on and put the resource into the target as
						// usual.
						return false;
					}

					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						pbLoading.setVisibility(GONE);
						if (!loadFailed) {
							ivContent.setImageDrawable(getResources()
									.getDrawable(R.drawable.ic_picture_loadfailed));
						}
						// Returning false keeps Glide's own failure handling, which also shows the
						// error drawable set in the request options.
						return false;
					}
				})
				.into(ivContent);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Stores the listener instead of registering it on this layout, so taps count only when
		// they land on ivContent.
		this.clickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_content_vpp) {
			if (this.clickListener != null) {
				this.clickListener.onClick(this.ivContent);
			}
		}
	}
}
