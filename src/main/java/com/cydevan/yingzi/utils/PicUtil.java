package com.cydevan.yingzi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.cydevan.yingzi.R;
import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;

import java.io.ByteArrayOutputStream;

/**
 * Picture helpers: compressing for upload, saving, sizing a picture bubble.
 */
public class PicUtil {
    /** The longer side of a broadcast picture after compression. */
    private static final int TWEET_MAX_SIDE = 1280;
    /** The longer side of an avatar after compression. */
    private static final int AVATAR_MAX_SIDE = 640;
    private static final int JPEG_QUALITY = 80;

    public static void savePic(String path, byte[] bytes, Context context) {
        FileUtil.saveByteToFile(path, bytes, context);
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * The picture of the file, scaled so its longer side is at most TWEET_MAX_SIDE, as JPEG; null
     * when the file is no picture.
     */
    public byte[] compressTweetBitmaps(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= TWEET_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        byte[] bytes = compress(scaleDown(bitmap, TWEET_MAX_SIDE), JPEG_QUALITY);
        return bytes;
    }

    /**
     * An avatar: scaled so its longer side is at most AVATAR_MAX_SIDE, as JPEG (quality 80 when
     * compress, else 100).
     */
    public byte[] compAvator(Bitmap bitmap, boolean compress) {
        return compress(scaleDown(bitmap, AVATAR_MAX_SIDE), compress ? JPEG_QUALITY : 100);
    }

    private static Bitmap scaleDown(Bitmap bitmap, int maxSide) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSide) {
            return bitmap;
        }
        float scale = (float) maxSide / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * Sizes a picture bubble by the picture's aspect ratio: the longer side gets
     * message_max_width, the shorter one scales but not below message_min_width. A picture without
     * a size gets a square bubble.
     */
    public static void setImageLayoutParam(Context context, View view, AoelailiaoMessage.ImageMsgInfo image) {
        boolean noSize = image == null || image.getImageWidth() == 0 || image.getImageHeight() == 0;
        float imageWidth = noSize ? 1 : image.getImageWidth();
        float imageHeight = noSize ? 1 : image.getImageHeight();
        float maxSize = context.getResources().getDimensionPixelSize(R.dimen.message_max_width);
        float minSize = context.getResources().getDimensionPixelSize(R.dimen.message_min_width);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (imageWidth >= imageHeight) {
            params.width = (int) maxSize;
            params.height = (int) Math.max(minSize, (imageHeight / imageWidth) * maxSize);
        } else {
            params.height = (int) maxSize;
            params.width = (int) Math.max(minSize, (imageWidth / imageHeight) * maxSize);
        }
        view.setLayoutParams(params);
    }
}
