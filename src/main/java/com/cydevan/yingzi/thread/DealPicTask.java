/*
 * Background task that prepares picked photos for sending. Each photo becomes a byte array, is
 * written under its uppercased MD5 name to two directories, and its saved path and ImageInfo are
 * collected. dealType chooses both the directories and the processing: 1 keeps GIFs as they are
 * and compresses other images, while 2 uses PicUtil's tweet compression. execute takes the photo
 * list, a Context and a Handler in that order. The Handler receives 2002 with all infos, or 2004
 * when a photo yields no bytes.
 */
package com.cydevan.yingzi.thread;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import cn.droidlover.xdroidmvp.log.XLog;

import com.cydevan.yingzi.model.ImageInfo;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.utils.FileUtil;
import com.cydevan.yingzi.utils.Md5Helper;
import com.cydevan.yingzi.utils.PicUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DealPicTask extends AsyncTask<Object, Integer, List<String>> {
    private int dealType;//1发送消息 2 发推
    private String savePath;
    private String bigSavePath;

    public DealPicTask(int dealType, Context context) {
        this.dealType = dealType;
        // Type 1 writes to the picture and big-image directories. Any other type uses the tweet
        // directory for both, so the two saves in the type-2 branch go to the same path.
        if (dealType == 1) {
            this.savePath = FileUtil.getPicFilePath(context);
            this.bigSavePath = FileUtil.getBigImageFilePath(context);
        } else {
            this.savePath = FileUtil.getTweetImageFilePath(context);
            this.bigSavePath = FileUtil.getTweetImageFilePath(context);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected List<String> doInBackground(Object... params) {
        List<PhotoModel> photoList = (List<PhotoModel>) params[0];
        Context context = (Context) params[1];
        Handler handler = (Handler) params[2];
        List<String> list = new ArrayList<>();
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (PhotoModel item : photoList) {
            PicUtil picUtil = new PicUtil();
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.mType = 1;
            byte[] bytes = null;
            // A dealType other than 1 or 2 matches neither branch, so every photo is skipped and
            // 2002 is sent with an empty list.
            if (dealType == 1) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The bounds-only decode gives the MIME type and original size without loading
                    // pixels, and GIFs keep their raw bytes and size.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(item.getOriginalPath(), options);
                    if (options.outMimeType == null) {
                        // An unreadable header leaves bytes null, which ends the batch below.
                    } else if (options.outMimeType.contains("gif")) {
                        bytes = FileUtil.getFileContent(item.getOriginalPath());
                        imageInfo.height = options.outHeight;//原始高度
                        imageInfo.width = options.outWidth;//原始宽度
                    } else {
                        Bitmap bitmap = new Compressor(context).compressToBitmap(new File(item.getOriginalPath()));
                        bytes = PicUtil.Bitmap2Bytes(bitmap);
                        imageInfo.width = bitmap.getWidth();
                        imageInfo.height = bitmap.getHeight();
                        bitmap.recycle();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An unreadable header or an IOException stops the batch: 2004 carries the infos
                // finished so far and null is returned, leaving earlier files on disk.
                if (bytes == null) {
                    Message message = handler.obtainMessage();
                    message.what = 2004;
                    message.obj = imageInfoList;
                    handler.sendMessage(message);
                    return null;
                }
                // Unlike the media task, no extension is appended here, so bytes hashing to ab12
                // are saved as AB12 in both directories.
                String md5 = Md5Helper.encode(bytes);
                String fileName = md5.toUpperCase();
                String savePath = this.savePath + fileName;
                String bigPath = bigSavePath + fileName;
                XLog.i("DealPic#savePath:" + savePath);
                PicUtil.savePic(savePath, bytes, context);
                PicUtil.savePic(bigPath, bytes, context);
                // The rehash of the written file is only logged.
                String md5FileStr = Md5Helper.getFileMD5String(new File(savePath));
                XLog.i("byte md5 = " + md5 + ",file md5 = " + md5FileStr);
                list.add(savePath);
                imageInfo.path = fileName;
                imageInfoList.add(imageInfo);
            } else if (dealType == 2) {
                // The tweet path leaves the width and height of ImageInfo unset, and a null result
                // ends the batch the same way as the type-1 branch.
                bytes = picUtil.compressTweetBitmaps(item.getOriginalPath());
                if (bytes == null) {
                    Message message = handler.obtainMessage();
                    message.what = 2004;
                    message.obj = imageInfoList;
                    handler.sendMessage(message);
                    return null;
                }
                String md5 = Md5Helper.encode(bytes);
                String fileName = md5.toUpperCase();
                String savePath = this.savePath + fileName;
                String bigPath = bigSavePath + fileName;
                XLog.i("DealPic#savePath:" + savePath);
                PicUtil.savePic(savePath, bytes, context);
                PicUtil.savePic(bigPath, bytes, context);
                String md5FileStr = Md5Helper.getFileMD5String(new File(savePath));
                XLog.i("byte md5 = " + fileName + ",file md5 = " + md5FileStr);
                list.add(savePath);
                imageInfo.path = fileName;
                imageInfoList.add(imageInfo);
            }
        }
        Message message = handler.obtainMessage();
        message.what = 2002;
        message.obj = imageInfoList;
        handler.sendMessage(message);
        return list;
    }

}
