/*
 * Uploads up to three files one after another through UploadUtils.uploadVideo and collects a
 * SuperAuthExampleInfo for each filled slot. The slots run first, second, third, each step
 * starting the next from its success callback, so one upload at a time is in flight. Per slot, an
 * empty path is skipped and a path starting with "http" keeps the given info. Any other path is
 * uploaded and its info rebuilt with the returned URLs. A failure reports onUploadFail and stops
 * the chain. Otherwise onUploadSuccess receives the collected list.
 */
package com.cydevan.yingzi.thread;

import android.content.Context;
import android.text.TextUtils;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.utils.UploadUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadSuperAuthenticationThread implements Runnable {
    private String firstPhotoPath;
    private String secondPhotoPath;
    private String thirdPhotoPath;
    private Context context;
    /**
     * Filled in slot order with one entry per non-empty path. For example, an "http" first path,
     * an empty second and a local third give [firstInfo, rebuilt thirdInfo]. Three empty paths
     * give an empty list and still report success. This list object itself is what the listener
     * receives.
     */
    private ArrayList<RosebarLogin.SuperAuthExampleInfo> uploadedInfos = new ArrayList<>();
    private RosebarLogin.SuperAuthExampleInfo firstInfo;
    private RosebarLogin.SuperAuthExampleInfo secondInfo;
    private RosebarLogin.SuperAuthExampleInfo thirdInfo;
    private UploadSuperAuthenticationListener listener;

    public UploadSuperAuthenticationThread(Context context, String firstPhotoPath, String secondPhotoPath, String thirdPhotoPath, RosebarLogin.SuperAuthExampleInfo firstInfo, RosebarLogin.SuperAuthExampleInfo secondInfo, RosebarLogin.SuperAuthExampleInfo thirdInfo, UploadSuperAuthenticationListener listener) {
        this.firstPhotoPath = firstPhotoPath;
        this.secondPhotoPath = secondPhotoPath;
        this.thirdPhotoPath = thirdPhotoPath;
        this.firstInfo = firstInfo;
        this.secondInfo = secondInfo;
        this.thirdInfo = thirdInfo;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(firstPhotoPath)) {
            uploadSecondImage();
        } else if (firstPhotoPath.startsWith("http")) {
            uploadedInfos.add(firstInfo);
            uploadSecondImage();
        } else {


            UploadUtils.uploadVideo(context, firstPhotoPath, new UploadVideoThread.UploadVideoCallback() {
                @Override
                public void onUploadSuccess(String imageUrl, String videoUrl) {

                    // The returned image URL becomes the user photo URL, and the video URL becomes
                    // the user upload URL.
                    firstInfo = firstInfo.toBuilder().setUserPhotoUrl(imageUrl).setUserUploadUrl(videoUrl).build();
                    uploadedInfos.add(firstInfo);
                    uploadSecondImage();
                }

                @Override
                public void onUploadFail(String errorTips) {
                    listener.onUploadFail(errorTips);

                }
            });
        }
    }

    /**
     * Second step of the chain, applying the same three cases as run to the second slot.
     */
    private void uploadSecondImage() {
        if (TextUtils.isEmpty(secondPhotoPath)) {
            uploadThirdImage();
        } else if (secondPhotoPath.startsWith("http")) {
            uploadedInfos.add(secondInfo);
            uploadThirdImage();
        } else {
            UploadUtils.uploadVideo(context, secondPhotoPath, new UploadVideoThread.UploadVideoCallback() {
                @Override
                public void onUploadSuccess(String imageUrl, String videoUrl) {
                    secondInfo = secondInfo.toBuilder().setUserPhotoUrl(imageUrl).setUserUploadUrl(videoUrl).build();
                    uploadedInfos.add(secondInfo);
                    uploadThirdImage();
                }

                @Override
                public void onUploadFail(String errorTips) {
                    listener.onUploadFail(errorTips);

                }
            });
        }
    }

    /**
     * Last step. Each branch reports to the listener, either directly or from the upload callback.
     */
    private void uploadThirdImage() {
        if (TextUtils.isEmpty(thirdPhotoPath)) {
            listener.onUploadSuccess(uploadedInfos);

        } else if (thirdPhotoPath.startsWith("http")) {
            uploadedInfos.add(thirdInfo);
            listener.onUploadSuccess(uploadedInfos);
        } else {
            UploadUtils.uploadVideo(context, thirdPhotoPath, new UploadVideoThread.UploadVideoCallback() {
                @Override
                public void onUploadSuccess(String imageUrl, String videoUrl) {
                    thirdInfo = thirdInfo.toBuilder().setUserPhotoUrl(imageUrl).setUserUploadUrl(videoUrl).build();
                    uploadedInfos.add(thirdInfo);
                    listener.onUploadSuccess(uploadedInfos);
                }

                @Override
                public void onUploadFail(String errorTips) {
                    listener.onUploadFail(errorTips);

                }
            });
        }
    }

    /**
     * A run reports onUploadSuccess, or onUploadFail at the first failed upload. Results of
     * earlier slots are not passed on when a failure occurs.
     */
    public interface UploadSuperAuthenticationListener {
        void onUploadSuccess(List<RosebarLogin.SuperAuthExampleInfo> uploadResult);

        void onUploadFail(String errorTips);
    }
}
