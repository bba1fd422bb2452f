/*
 * Uploads a video in two chained steps: the first frame is extracted and uploaded as image bytes,
 * and only after that succeeds is the video file uploaded. On success the callback gets both URLs.
 * A failure at either step forwards only the message and drops the code. If the frame upload
 * fails, the video is never uploaded.
 */
package com.cydevan.yingzi.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.cydevan.yingzi.thread.UploadVideoThread;
import com.cydevan.yingzi.upload.AliUploadFileManager;
import com.cydevan.yingzi.upload.UploadFileCallback;

public class UploadUtils {

    public static void uploadVideo(Context mContext, final String videoPath, final UploadVideoThread.UploadVideoCallback callback) {

        Bitmap bitmap = VideoHelper.getFirstFrame(mContext, videoPath);

        AliUploadFileManager.getInstance().uploadFile(PicUtil.Bitmap2Bytes(bitmap), new UploadFileCallback() {

            @Override
            public void onUploadOk(final String frameUrl, String frameFileName) {
                // This runs inside the frame upload's success callback, which is how frameUrl is
                // still in scope for the final result.
                AliUploadFileManager.getInstance().uploadFile(videoPath, new UploadFileCallback() {

                    @Override
                    public void onUploadOk(final String videoUrl, String videoFileName) {
                        callback.onUploadSuccess(frameUrl, videoUrl);
                    }

                    @Override
                    public void onUploadFail(int code, String msg) {
                        callback.onUploadFail(msg);
                    }
                });
            }

            @Override
            public void onUploadFail(int code, String msg) {
                callback.onUploadFail(msg);
            }
        });
    }
}
