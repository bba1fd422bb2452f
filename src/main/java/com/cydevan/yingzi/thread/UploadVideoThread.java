/*
 * Runnable wrapper that hands one video path and the caller's callback to UploadUtils.uploadVideo.
 * UploadVideoCallback, also used by other upload classes here, returns an image URL and a video
 * URL, or an error text.
 */
package com.cydevan.yingzi.thread;

import android.content.Context;

import com.cydevan.yingzi.utils.UploadUtils;

public class UploadVideoThread implements Runnable {
    private Context context;

    private UploadVideoCallback callback;
    private String videoPath;

    public UploadVideoThread(Context context, String videoPath, UploadVideoCallback callback) {
        this.context = context;
        this.callback = callback;
        this.videoPath = videoPath;
    }

    @Override
    public void run() {
        UploadUtils.uploadVideo(context, videoPath, callback);
    }

    public interface UploadVideoCallback {
        void onUploadSuccess(String imageUrl, String videoUrl);

        void onUploadFail(String errorTips);
    }
}
