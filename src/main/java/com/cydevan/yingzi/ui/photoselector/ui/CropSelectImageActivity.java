/*
 * Shows the chosen photo, scaled down, in the clip view. The header's confirm button crops it,
 * writes the crop as a JPEG in the cache folder and uploads that file through the thread pool.
 * Both upload outcomes go through runOnUiThread to close the waiting dialog. Success sets
 * RESULT_OK and finishes; failure only toasts, so the user can confirm again. If the photo can't
 * be decoded, the screen finishes at once without setting a result.
 */
package com.cydevan.yingzi.ui.photoselector.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.model.BitmapUploadEntity;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.thread.UploadImageTask;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.upload.UploadFileCallback;
import com.cydevan.yingzi.utils.FileUtil;
import com.cydevan.yingzi.widget.clip.ClipImageLayout;

/**
 * Crops the photo of the "select_crop_images" extra (a PhotoModel) to the clip frame, uploads the
 * crop and returns it as a BitmapUploadEntity under "photos", with RESULT_OK.
 */
public class CropSelectImageActivity extends BaseActivity {
    /**
     * The photo is decoded no larger than this on its longer side.
     */
    private static final int MAX_SIZE = 1300;

    @BindView(R.id.photo_crop_view)
    ClipImageLayout mPhotoCropView;

    @Override
    protected int getActivityType() {
        return 3;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        TextView confirm = mHeaderView.setRightText("确定");
        confirm.setTextColor(CommonUtils.getColor(this, R.color.normal_text_color));
        mHeaderView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndUpload();
            }
        });
        PhotoModel photoModel = (PhotoModel) getIntent().getSerializableExtra("select_crop_images");
        // A missing extra and a file that can't be decoded both give null, and both are handled by
        // the branch below.
        Bitmap bitmap = photoModel == null ? null : decode(photoModel.getOriginalPath());
        if (bitmap == null) {
            getvDelegate().toastShort("图片加载失败");
            finish();
            return;
        }
        mPhotoCropView.setImageBitmap(bitmap);
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits within MAX_SIZE. For a 4000x3000
        // photo, 4000/1 and 4000/2 are too big, and 4000/4 = 1000 fits, so the result is about
        // 1000x750. If the bounds can't be read, outWidth and outHeight are -1 and the loop
        // doesn't run.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes the pixels at that sample size and returns null if the file
        // can't be decoded.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void cropAndUpload() {
        Bitmap crop = mPhotoCropView.clip();
        // Nothing to crop before the frame is laid out.
        if (crop == null) {
            return;
        }
        final BitmapUploadEntity entity = new BitmapUploadEntity();
        entity.width = crop.getWidth();
        entity.height = crop.getHeight();
        // The timestamp gives each crop its own cache file name.
        entity.locationPath = FileUtil.getCachePath(getApplicationContext()) + System.currentTimeMillis() + ".jpg";
        // The crop must be on disk before the task starts, since UploadImageTask is given only the
        // path.
        FileUtil.saveBitmap(entity.locationPath, crop);
        showWaitingDialog();
        ThreadPoolManager.getInstance().executeThread(new UploadImageTask(entity.locationPath, context, new UploadFileCallback() {
            @Override
            public void onUploadOk(String uploadUrl, String fileName) {
                // Only the url is filled in here; the path and size were set before the upload
                // began.
                entity.uploadUrl = uploadUrl;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        Intent intent = new Intent();
                        // The caller gets the crop's local path, size and uploaded url back
                        // through this extra.
                        intent.putExtra("photos", entity);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

            @Override
            public void onUploadFail(int errorCode, final String errorString) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        getvDelegate().toastShort(errorString);
                    }
                });
            }
        }));
    }

    @Override
    public Object newP() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_crop_select_image;
    }

    @Override
    public String getBarTitle() {
        return "裁剪图片";
    }
}
