/*
 * Downloads the media of a received chat message, then announces it on the RxBus with a
 * TAG_MESSAGE_DOWNLOAD_COMPLETE event keyed by sender id and message uuid. Type 2 content is
 * fetched through Glide into its cache, blocking this thread. Type 3 content is fetched
 * asynchronously with OkHttp and written to a local file. Every finishing path first records the
 * message state with MessageHelper and then posts the event. Other content types are only logged.
 */
package com.cydevan.yingzi.thread;

import android.content.Context;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.event.RxBusImpl;
import cn.droidlover.xdroidmvp.log.XLog;

import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.model.MessagesInfo;
import com.telvivio.messagelibs.utils.CommonUtil;
import com.yalantis.ucrop.util.GlideApp;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.ui.utils.MessageHelper;
import com.cydevan.yingzi.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpGetFileRunnable implements Runnable {

    private MessagesInfo messageInfo;
    /**
     * Set in run but also read by the OkHttp callback, which runs after run has returned.
     */
    private String mediaUrl = "";
    /**
     * Holds FileUtil.getTagMd5 of the voice URL and is used as the local file name in both target
     * directories.
     */
    private String fileName;
    private Context context;

    public HttpGetFileRunnable(MessagesInfo messageInfo, Context context) {
        this.messageInfo = messageInfo;
        this.context = context;
    }

    @Override
    public void run() {
        AoelailiaoMessage.MsgContentInfo msgContentInfo = messageInfo.getMsgContentInfo();
        // For type 2 the URL comes from the image part, and status 1 is set before the download
        // starts.
        if (CommonUtil.equal(msgContentInfo.getMsgContentType(), 2)) {
            mediaUrl = msgContentInfo.getImageMsg().getImageUrl();
            messageInfo.setStatus(1);

            try {

                // get() blocks until Glide finishes, so run must not execute on the main thread.
                // Passing Integer.MIN_VALUE for both sizes is Glide's original-size marker, so the
                // image is cached unscaled.
                GlideApp.with(context).load(mediaUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // Reached even when the download threw, because both catches only print the trace. The
            // state is updated and the event posted either way.
            MessageHelper.changeDownloadCompleteMessageState(messageInfo);
            CommonEvent event = new CommonEvent(EventTag.TAG_MESSAGE_DOWNLOAD_COMPLETE);
            event.put("session_id", messageInfo.getFromId());
            event.put("msg_seq_num", messageInfo.getMsgUuid());
            RxBusImpl.get().post(event);
        } else if (CommonUtil.equal(msgContentInfo.getMsgContentType(), 3)) {
            mediaUrl = msgContentInfo.getVoiceMsg().getVoiceUrl();
            fileName = FileUtil.getTagMd5(msgContentInfo.getVoiceMsg().getVoiceUrl());

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(mediaUrl).build();
            Call call = client.newCall(request);
            // enqueue returns at once. The result arrives later in one of the two callbacks on an
            // OkHttp worker thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    XLog.e("http_error");
                    // A network failure marks the message with status 7, the same value the
                    // write-failure path below uses.
                    messageInfo.setStatus(7);
                    MessageHelper.changeDownloadCompleteMessageState(messageInfo);
                    CommonEvent event = new CommonEvent(EventTag.TAG_MESSAGE_DOWNLOAD_COMPLETE);
                    event.put("session_id", messageInfo.getFromId());
                    event.put("msg_seq_num", messageInfo.getMsgUuid());
                    RxBusImpl.get().post(event);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    File file;
                    String path;
                    // Display type 2 saves into the picture directory and every other display type
                    // into the ptt directory, both under fileName.
                    if (messageInfo.getDisplayType()== 2){
                        path = FileUtil.getPicFilePath(context);
                        file = new File(path, fileName);
                    }else{
                        path = FileUtil.getPttFilePath(context);
                        file = new File(path, fileName);

                    }

                    File dir = new File(path);
                    // Creates the directory chain on first use so that FileOutputStream does not
                    // fail on a missing parent.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    try {
                        is = response.body().byteStream();
                        // A non-success code is turned into an IOException, so it takes the same
                        // status 7 path as a write failure.
                        if (!response.isSuccessful()) {
                            throw new IOException("http " + response.code());
                        }
                        response.body().contentLength();


                        fos = new FileOutputStream(file);
                        // Copies in 2048-byte chunks until read returns -1 at end of stream.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        // Status 100 is set only after the whole body has been written and
                        // flushed.
                        messageInfo.setStatus(100);
                        MessageHelper.changeDownloadCompleteMessageState(messageInfo);
                        XLog.i("sendFileDownloadPacket#end download # time = " + System.currentTimeMillis());
                        CommonEvent event = new CommonEvent(EventTag.TAG_MESSAGE_DOWNLOAD_COMPLETE);
                        event.put("session_id", messageInfo.getFromId());
                        event.put("msg_seq_num", messageInfo.getMsgUuid());
                        RxBusImpl.get().post(event);
                    } catch (Exception e) {
                        // Any exception from opening the body, the status check or writing ends up
                        // here.
                        messageInfo.setStatus(7);
                        MessageHelper.changeDownloadCompleteMessageState(messageInfo);
                        CommonEvent event = new CommonEvent(EventTag.TAG_MESSAGE_DOWNLOAD_COMPLETE);
                        event.put("session_id", messageInfo.getFromId());
                        event.put("msg_seq_num", messageInfo.getMsgUuid());
                        RxBusImpl.get().post(event);
                    } finally {
                        // Each stream is closed on its own and close errors are ignored, so one
                        // failing close does not stop the other.
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }


                }
            });


        } else {
            // Content types other than 2 and 3 post no event and leave the message state
            // unchanged.
            XLog.e("error message type");
        }
    }
}
