/*
 * Shows one picture in a zoomable PhotoView, with a progress bar that stays up from inflation
 * until the load finishes or fails. One setImageView overload takes an upload entity and loads its
 * local file when that file exists, otherwise its upload URL. The other overload takes broadcast
 * image info and also shows a video badge, and tapping the badge plays the video URL. After an
 * upload-entity load succeeds, getImagePath fetches the same source again on a worker pool and
 * records a cached file path in mBitmapPath. Any failed load shows a fixed placeholder drawable.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.yalantis.ucrop.util.GlideApp;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.model.BitmapUploadEntity;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class PictureShowView extends LinearLayout{
    /**
     * Used for inflation and Glide requests, including from the worker thread in getImagePath.
     */
    private Context context;
    public PhotoView mImageView;
    public MGProgressbar mProgressbar;
    public ImageView mVideoType;
    /**
     * Absolute path of the cached download of the last successful upload-entity image. It stays
     * null until the background fetch finishes and is written from a worker thread.
     */
    public String mBitmapPath;
    public PictureShowView(Context context) {
        this(context,null);
    }

    public PictureShowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PictureShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initViews();
    }

    private void initViews() {
        // Inflates with this view as the attached root, so the views found below are children of
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.item_pic_detail,this);
        mProgressbar=findViewById(R.id.big_image_progress);
        mImageView=findViewById(R.id.detail_portrait);
        mVideoType=findViewById(R.id.video_show_state);
        // The spinner shows from construction, so every path through setImageView has to hide it,
        // including the null-entity case.
        mProgressbar.showProgress();
    }
    public void setImageView(BitmapUploadEntity bitmapUploadEntity){
        // A null entity leaves the image empty and only stops the spinner.
        if(bitmapUploadEntity==null){
            mProgressbar.hideProgress();
            return;
        }
        // A non-empty locationPath whose file exists loads from disk. A missing file, or an empty
        // path, falls back to uploadUrl. For example, an empty locationPath with uploadUrl set
        // loads the URL.
        if(!TextUtils.isEmpty(bitmapUploadEntity.locationPath)){

            File file=new File(bitmapUploadEntity.locationPath);
            if(file.exists()){
                GlideApp.with(context).load(bitmapUploadEntity.locationPath).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mProgressbar.hideProgress();
                        mImageView.setImageDrawable(getResources().getDrawable(R.drawable.tt_load_false_mine));
                        // Returning true means Glide does not hand the failure to the into() target
                        // after this listener runs.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mProgressbar.hideProgress();
                        // The listener applies the drawable itself and returns false, so Glide's
                        // into() target then applies it as well.
                        mImageView.setImageDrawable(resource);
                        // Starts the background fetch that fills mBitmapPath for this same source.
                        getImagePath(bitmapUploadEntity.locationPath);
                        return false;
                    }
                }).into(mImageView);
            }else {
                GlideApp.with(context).load(bitmapUploadEntity.uploadUrl).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mProgressbar.hideProgress();
                        mImageView.setImageDrawable(getResources().getDrawable(R.drawable.tt_load_false_mine));
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mProgressbar.hideProgress();
                        getImagePath(bitmapUploadEntity.uploadUrl);
                        mImageView.setImageDrawable(resource);
                        return false;
                    }
                }).into(mImageView);
            }
        }else {
            GlideApp.with(context).load(bitmapUploadEntity.uploadUrl).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    mProgressbar.hideProgress();
                    mImageView.setImageDrawable(getResources().getDrawable(R.drawable.tt_load_false_mine));
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    mProgressbar.hideProgress();
                    getImagePath(bitmapUploadEntity.uploadUrl);
                    mImageView.setImageDrawable(resource);
                    return false;
                }
            }).into(mImageView);
        }
    }

    /**
     * Unlike the upload-entity overload, this one never calls getImagePath, so mBitmapPath keeps
     * whatever value it had.
     */
    public void setImageView(RosebarBroadcast.BroadcastImageInfo info){
       GlideApp.with(context).load(info.getImageUrl()).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                mProgressbar.hideProgress();
                mImageView.setImageDrawable(getResources().getDrawable(R.drawable.tt_load_false_mine));
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                mProgressbar.hideProgress();
                mImageView.setImageDrawable(resource);
                return false;
            }
        }).into(mImageView);
        // Image type 1 shows the video badge, and any other value hides it.
        if (info.getImageType()==1){
            mVideoType.setVisibility(VISIBLE);
        }else {
            mVideoType.setVisibility(GONE);
        }
        // The listener is attached whatever the type, but a GONE badge cannot be tapped, so
        // playback starts only for type 1.
        mVideoType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.playVideo(getContext(),info.getVedioUrl());
            }
        });
    }

    /**
     * Returns nothing. It queues a task that downloads the original-size source through Glide and
     * stores the file's absolute path in mBitmapPath.
     */
    public void getImagePath(String url){
        ThreadPoolManager.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                FutureTarget<File> futureTarget =
                        GlideApp.with(context)
                                .load(url)
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                try {
                    // get() blocks this worker thread until Glide finishes or throws. On failure
                    // the stack trace is printed and mBitmapPath keeps its previous value.
                    File file = futureTarget.get();
                    mBitmapPath=file.getAbsolutePath();
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                } finally {
                    // Releases the FutureTarget's request whether the download succeeded or not.
                    GlideApp.with(context).clear(futureTarget);
                }
            }
        });
    }
}
