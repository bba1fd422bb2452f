/*
 * Uploads the media of an outgoing chat message, then sends the message with the remote URL in
 * place of the local path. run picks the media by content type: 2 reads the image part, 3 the
 * voice part and 7 the video part. A URL already starting with "http" skips the upload. Otherwise
 * images and voice go through AliUploadFileManager as raw bytes, and video goes through
 * UploadUtils.uploadVideo. Success ends in dealUploadSuccess or dealUploadVideoSuccess, which
 * rebuild the protobuf message, keep a local copy, update MessageCache and send. Failure hands the
 * uuid to UnAckMsgManager.
 */
package com.cydevan.yingzi.thread;

import android.content.Context;

import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.model.MessagesInfo;
import com.telvivio.messagelibs.utils.CommonUtil;
import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.ui.utils.MessageHelper;
import com.cydevan.yingzi.ui.utils.UnAckMsgManager;
import com.cydevan.yingzi.upload.AliUploadFileManager;
import com.cydevan.yingzi.upload.UploadFileCallback;
import com.cydevan.yingzi.utils.FileUtil;
import com.cydevan.yingzi.utils.UploadUtils;

import java.io.File;

public class UploadFileMessageThread implements Runnable{
    private MessagesInfo messageInfo;
    private Context context;

    public UploadFileMessageThread(MessagesInfo messageInfo, Context context) {
        this.messageInfo = messageInfo;
        this.context = context;
    }

    @Override
    public void run() {
        byte[] bytes = null;
        if (CommonUtil.equal(messageInfo.getMsgContentInfo().getMsgContentType(), 2)){
            // A path that is already an http URL goes straight to the success handler with that
            // URL as the upload result.
            if (messageInfo.getMsgContentInfo().getImageMsg().getImageUrl().startsWith("http")){
                dealUploadSuccess(messageInfo.getMsgContentInfo().getImageMsg().getImageUrl());
                return;
            }
            // Reads the whole local file into memory. The single upload call below serves both the
            // image and voice branches.
            bytes = FileUtil.getFileContent(messageInfo.getMsgContentInfo().getImageMsg().getImageUrl());
        }else if (CommonUtil.equal(messageInfo.getMsgContentInfo().getMsgContentType(), 3)){
            if (messageInfo.getMsgContentInfo().getVoiceMsg().getVoiceUrl().startsWith("http")){
                dealUploadSuccess(messageInfo.getMsgContentInfo().getVoiceMsg().getVoiceUrl());
                return;
            }
            bytes = FileUtil.getFileContent(messageInfo.getMsgContentInfo().getVoiceMsg().getVoiceUrl());
        }else if (CommonUtil.equal(messageInfo.getMsgContentInfo().getMsgContentType(), 7)){

            if (messageInfo.getMsgContentInfo().getVideoMsgInfo().getUrl().startsWith("http")){
                dealUploadVideoSuccess(messageInfo.getMsgContentInfo().getVideoMsgInfo().getImageUrl(),messageInfo.getMsgContentInfo().getVideoMsgInfo().getUrl());
                return;
            }
            // A video upload yields both an image URL and a video URL, hence its separate success
            // handler. The return after it keeps the byte upload below from also running.
            UploadUtils.uploadVideo(context, messageInfo.getMsgContentInfo().getVideoMsgInfo().getUrl(), new UploadVideoThread.UploadVideoCallback() {
                @Override
                public void onUploadSuccess(String imageUrl, String videoUrl) {
                    dealUploadVideoSuccess(imageUrl,videoUrl);
                }

                @Override
                public void onUploadFail(String errorTips) {
                    // On failure the message is passed by uuid to
                    // UnAckMsgManager.handleTimeoutUnAckMsg rather than retried here.
                    UnAckMsgManager.instance().handleTimeoutUnAckMsg(messageInfo.getMsgUuid());
                }
            });
            return;
        }
        AliUploadFileManager.getInstance().uploadFile(bytes, new UploadFileCallback() {
            @Override
            public void onUploadOk(String uploadUrl, String fileName) {
                dealUploadSuccess(uploadUrl);
            }

            @Override
            public void onUploadFail(int errorCode, String errorString) {
                UnAckMsgManager.instance().handleTimeoutUnAckMsg(messageInfo.getMsgUuid());
            }
        });
    }

    /**
     * Swaps in the remote image and video URLs. It then copies the local video file to the path
     * FileUtil.getVoiceFilePath derives from the remote video URL.
     */
    public void dealUploadVideoSuccess(String imageUrl, String videoUrl) {
        AoelailiaoMessage.MsgInfo msgInfo = messageInfo.getMsgInfo();
        AoelailiaoMessage.MsgContentInfo msgContentInfo = messageInfo.getMsgContentInfo();
        AoelailiaoMessage.VideoMsgInfo videoMsgInfo = msgContentInfo.getVideoMsgInfo().toBuilder().setImageUrl(imageUrl).setUrl(videoUrl).build();
        // The local path is read from the old content before the rebuilt content replaces it.
        String videoUrlLocal = msgContentInfo.getVideoMsgInfo().getUrl();
        String videoFilePath = FileUtil.getVoiceFilePath(context, videoUrl);
        FileUtil.fileChannelCopy(new File(videoUrlLocal), new File(videoFilePath));
        // Protobuf messages are immutable, so each level is rebuilt with toBuilder from the
        // innermost part outward. The new MsgInfo is then set back on messageInfo.
        msgContentInfo = msgContentInfo.toBuilder().setVideoMsgInfo(videoMsgInfo).build();
        msgInfo = msgInfo.toBuilder().setMsgContent(msgContentInfo).build();
        messageInfo.setMsgInfo(msgInfo);
        // The cache is updated before sending, so the stored copy already holds the remote URLs.
        MessageCache.getInstant().upateMessageContent(messageInfo);
        MessageHelper.sendMessage(messageInfo);
    }

    /**
     * Handles types 2 and 3. For any other type msgInfo stays unchanged but is still cached and
     * sent.
     */
    public void dealUploadSuccess(String uploadUrl) {
        AoelailiaoMessage.MsgInfo msgInfo = messageInfo.getMsgInfo();
        AoelailiaoMessage.MsgContentInfo msgContentInfo = messageInfo.getMsgContentInfo();
        if (CommonUtil.equal(msgContentInfo.getMsgContentType(), 2)){
            AoelailiaoMessage.ImageMsgInfo imageMsgInfo = msgContentInfo.getImageMsg();
            String imageUrl = msgContentInfo.getImageMsg().getImageUrl();
            String picLocalPath = FileUtil.getPicFilePath(context);
            // The copy is named after FileUtil.getTagMd5 of the remote URL. HttpGetFileRunnable
            // uses the same naming for downloaded voice files.
            String destFileName = FileUtil.getTagMd5(uploadUrl);

            FileUtil.fileChannelCopy(new File(imageUrl), new File(picLocalPath + destFileName));
            imageMsgInfo = imageMsgInfo.toBuilder().setImageUrl(uploadUrl).build();
            msgContentInfo = msgContentInfo.toBuilder().setImageMsg(imageMsgInfo).build();
            msgInfo = msgInfo.toBuilder().setMsgContent(msgContentInfo).build();
        }else if (CommonUtil.equal(messageInfo.getMsgContentInfo().getMsgContentType(), 3)){
            AoelailiaoMessage.VoiceMsgInfo voiceMsgInfo = msgContentInfo.getVoiceMsg().toBuilder().setVoiceUrl(uploadUrl).build();
            String voiceUrl = msgContentInfo.getVoiceMsg().getVoiceUrl();
            // For voice, the copy destination comes from FileUtil.getVoiceFilePath applied to the
            // remote URL.
            String voiceFilePath = FileUtil.getVoiceFilePath(context, uploadUrl);
            FileUtil.fileChannelCopy(new File(voiceUrl), new File(voiceFilePath));
            msgContentInfo = msgContentInfo.toBuilder().setVoiceMsg(voiceMsgInfo).build();
            msgInfo = msgInfo.toBuilder().setMsgContent(msgContentInfo).build();
        }
        messageInfo.setMsgInfo(msgInfo);
        MessageCache.getInstant().upateMessageContent(messageInfo);
        MessageHelper.sendMessage(messageInfo);
    }
}
