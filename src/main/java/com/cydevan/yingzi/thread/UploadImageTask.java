/*
 * Compresses an image file and uploads the result through AliUploadFileManager, relaying the
 * outcome to the caller's UploadFileCallback. Compression caps each side at 1300 pixels with
 * quality 75. If any step before the upload throws, no upload happens, and the caller gets
 * onUploadFail with code -1 and a fixed message.
 */
package com.cydevan.yingzi.thread;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.cydevan.yingzi.upload.AliUploadFileManager;
import com.cydevan.yingzi.upload.UploadFileCallback;
import com.cydevan.yingzi.utils.FileUtil;
import com.cydevan.yingzi.utils.PicUtil;

import id.zelory.compressor.Compressor;

import java.io.File;

public class UploadImageTask implements Runnable {


    private Context context;
    private String imagePath;
    private UploadFileCallback callback;

    public UploadImageTask(String imagePath, Context context, UploadFileCallback callback) {
        this.imagePath = imagePath;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        byte[] bytes = null;
        try {
            PicUtil picUtil = new PicUtil();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeFile read only the image header, filling outMimeType
            // without allocating a bitmap.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opts);
            String mimeType = opts.outMimeType;
            File sourceFile = new File(imagePath);


            File dstFile = new Compressor(context).setMaxHeight(1300)
                    .setMaxWidth(1300)
                    .setQuality(75)
                    .compressToFile(sourceFile);

            bytes = FileUtil.getFileContent(dstFile);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // bytes stays null when any step above threw, or when getFileContent itself returned null.
        if (bytes == null) {
            callback.onUploadFail(-1,"没有获取到数据");
        }else{
            // The wrapper callback passes both results to the caller unchanged.
            AliUploadFileManager.getInstance().uploadFile(bytes, new UploadFileCallback() {
                @Override
                public void onUploadOk(String uploadUrl, String fileName) {
                    callback.onUploadOk(uploadUrl,fileName);
                }

                @Override
                public void onUploadFail(int errorCode, String errorString) {
                    callback.onUploadFail(errorCode, errorString);
                }
            });
        }


    }
}
