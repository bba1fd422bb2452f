/*
 * Compresses a bitmap with PicUtil.compAvator, uploads it through AliUploadFileManager and reports
 * to a Handler by message code. It sends 2004 when compression yields no bytes, 35 when the upload
 * fails, and 3666 with a BitmapUploadEntity on success. On success the uploaded bytes are also
 * saved under the tweet image directory. A null bitmap does nothing and sends no message.
 */
package com.cydevan.yingzi.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.cydevan.yingzi.model.BitmapUploadEntity;
import com.cydevan.yingzi.upload.AliUploadFileManager;
import com.cydevan.yingzi.upload.UploadFileCallback;
import com.cydevan.yingzi.utils.FileUtil;
import com.cydevan.yingzi.utils.PicUtil;

public class UploadPhotoThread implements Runnable {

    private Bitmap bitmap;
    private Context context;
    private Handler handler;

    public UploadPhotoThread(Bitmap bitmap, Context context, Handler handler) {
        this.bitmap = bitmap;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        if(bitmap!=null) {
            byte[] bytes = null;
            try {
                PicUtil picUtil = new PicUtil();
                bytes = picUtil.compAvator(bitmap, true);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bytes == null) {
                Message msg = handler.obtainMessage();
                msg.what = 2004;
                handler.sendMessage(msg);
                return;
            }
            // A final copy lets the anonymous callback capture the bytes for saving later.
            final byte[] imageBytes = bytes;
            AliUploadFileManager.getInstance().uploadFile(imageBytes, new UploadFileCallback() {
                @Override
                public void onUploadOk(String uploadUrl, String fileName) {

                    Message msg = handler.obtainMessage();
                    msg.what = 3666;
                    BitmapUploadEntity bitmapUploadEntity = new BitmapUploadEntity();
                    // Width and height are taken from the source bitmap, not from the compressed
                    // bytes.
                    bitmapUploadEntity.height = bitmap.getHeight();
                    bitmapUploadEntity.width = bitmap.getWidth();
                    bitmapUploadEntity.uploadUrl = uploadUrl;
                    // The local path joins the tweet image directory with the file name returned
                    // by the upload.
                    bitmapUploadEntity.locationPath = FileUtil.getTweetImageFilePath(context) + fileName;
                    msg.obj = bitmapUploadEntity;
                    handler.sendMessage(msg);
                    // The file receives the compressed bytes that were uploaded, not the original
                    // bitmap.
                    FileUtil.saveByteToFile(bitmapUploadEntity.locationPath, imageBytes, context);
                }

                @Override
                public void onUploadFail(int errorCode, String errorString) {
                    Message msg = handler.obtainMessage();
                    msg.what = 35;
                    handler.sendMessage(msg);
                }
            });
        }

    }
}
