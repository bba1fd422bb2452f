/*
 * Runs in the background to turn picked media into files named by content hash: for each
 * LocalMedia it reads or compresses the bytes, writes them to both the picture and big-image
 * directories, and records size information. The caller passes the media list, a Context and a
 * Handler as the three execute arguments, in that order. Results go to the Handler as what 2002
 * with the collected ImageInfo list, or 2004 when an item yields no bytes or something throws. The
 * task result is the list of saved small-image paths.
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

import com.luck.picture.lib.entity.LocalMedia;
import com.cydevan.yingzi.model.ImageInfo;
import com.cydevan.yingzi.utils.FileUtil;
import com.cydevan.yingzi.utils.Md5Helper;
import com.cydevan.yingzi.utils.PicUtil;
import com.cydevan.yingzi.utils.VideoHelper;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DealMedieTask extends AsyncTask<Object, Integer, List<String>> {
    private int dealType;//1发送消息 2 发推
    private String savePath;
    private String bigSavePath;

    /**
     * Both target directories are resolved once here, from the constructing Context, not from the
     * one later passed to execute.
     */
    public DealMedieTask(int dealType, Context context) {
        this.dealType = dealType;
        this.savePath = FileUtil.getPicFilePath(context);
        this.bigSavePath = FileUtil.getBigImageFilePath(context);
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected List<String> doInBackground(Object... params) {
        List<String> list = null;
        Handler handler = null;
        List<ImageInfo> imageInfoList = new ArrayList<>();
        try {
            // The casts assume params holds the list, Context and Handler at indexes 0 to 2. A
            // wrong type or short array throws into the outer catch while handler is still null,
            // so no message is sent.
            List<LocalMedia> medieList = (List<LocalMedia>) params[0];
            Context context = (Context) params[1];
            handler = (Handler) params[2];
            list = new ArrayList<>();
            for (LocalMedia media : medieList) {
                byte[] bytes = null;
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.mType = 1;
                String extName = ".jpg";
                try {
                    if (media.getPictureType().startsWith("video")) {
                        bytes = FileUtil.getFileContent(media.getPath());
                        extName = "." + FileUtil.getExtensionName(media.getPath());
                        // For video the ImageInfo created above is replaced by the object
                        // VideoHelper returns, so the mType set at the loop start does not carry
                        // over.
                        imageInfo = VideoHelper.getDuration(context, media.getPath());
                    } else {
                        boolean isGif = FileUtil.isGifFile(media.getPath());
                        if (isGif) {//gif格式
                            bytes = FileUtil.getFileContent(media.getPath());
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A bounds-only decode reads the dimensions without allocating pixels,
                            // and the GIF bytes are kept unaltered so the animation is not lost.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(media.getPath(), options);
                            String mimeType = options.outMimeType;
                            imageInfo.height = options.outHeight;//原始高度
                            imageInfo.width = options.outWidth;//原始宽度
                            extName = ".gif";
                        } else {
                            Bitmap bitmap = new Compressor(context).compressToBitmap(new File(media.getPath()));
                            bytes = PicUtil.Bitmap2Bytes(bitmap);
                            imageInfo.width = bitmap.getWidth();
                            imageInfo.height = bitmap.getHeight();
                            bitmap.recycle();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // One failed item aborts the whole batch: 2004 carries the infos finished so far
                // and the task returns null, while files already written stay on disk.
                if (bytes == null) {
                    Message message = handler.obtainMessage();
                    message.what = 2004;
                    message.obj = imageInfoList;
                    handler.sendMessage(message);
                    return null;
                }
                // Name example: hash ab12 with extension .jpg gives AB12.JPG, since the extension
                // is uppercased too. Identical bytes with the same extension map to the same name,
                // so a repeat overwrites the earlier file.
                String md5 = Md5Helper.encode(bytes) + extName;
                String fileName = md5.toUpperCase();
                String savePath = this.savePath + fileName;
                String bigPath = bigSavePath + fileName;
                XLog.i("DealPic#savePath:" + savePath);
                PicUtil.savePic(savePath, bytes, context);
                PicUtil.savePic(bigPath, bytes, context);
                // Rehashing the written file is only logged for comparison with the in-memory
                // hash, and nothing branches on it.
                String md5FileStr = Md5Helper.getFileMD5String(new File(savePath));
                XLog.i("byte md5 = " + md5 + ",file md5 = " + md5FileStr);
                list.add(savePath);
                imageInfo.path = fileName;
                imageInfoList.add(imageInfo);
            }
            Message message = handler.obtainMessage();
            message.what = 2002;
            message.obj = imageInfoList;
            handler.sendMessage(message);
        } catch (Exception e) {
            // Any other failure is logged and, once the handler is known, reported as 2004. The
            // paths collected so far are returned.
            e.printStackTrace();
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 2004;
                message.obj = imageInfoList;
                handler.sendMessage(message);
            }
        }
        return list;
    }

}
