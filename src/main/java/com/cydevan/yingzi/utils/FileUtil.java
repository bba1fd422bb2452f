package com.cydevan.yingzi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.cydevan.yingzi.RoseBarApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

/**
 * The app's file folders (each path ends with '/', so a file name can be appended) and file
 * helpers. Downloaded files are named by the MD5 of their url, so one url is fetched once.
 */
public class FileUtil {

    private static String dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    private static File baseDir(Context context) {
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getFilesDir();
    }

    /** Chat pictures. */
    public static String getPicFilePath(Context context) {
        return dir(baseDir(context), "pic");
    }

    /** Full-size pictures. */
    public static String getBigImageFilePath(Context context) {
        return dir(baseDir(context), "big_pic");
    }

    /** Pictures of broadcasts and the user's own uploads. */
    public static String getTweetImageFilePath(Context context) {
        return dir(baseDir(context), "tweet");
    }

    /** Voice (and video) files of chats. */
    public static String getPttFilePath(Context context) {
        return dir(baseDir(context), "ptt");
    }

    /** Temporary files, e.g. a photo being taken. */
    public static String getCachePath(Context context) {
        File cache = context.getExternalCacheDir();
        return dir(cache != null ? cache : context.getCacheDir(), "image");
    }

    /** Where pictures the user saves go: the device's picture folder. */
    public static String getPicSaveFilePathString() {
        return dir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "yingzi");
    }

    public static boolean isSdCardAvailuable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The local name of a downloaded file: the MD5 of its url. */
    public static String getTagMd5(String url) {
        return Md5Helper.encode((url == null ? "" : url).getBytes());
    }

    /** Where the voice (or video) file of a url is kept. */
    public static String getVoiceFilePath(Context context, String url) {
        return getPttFilePath(context) + getTagMd5(url);
    }

    /** Where the picture of a url is kept. */
    public static String getImagePath(Context context, String url) {
        return getPicFilePath(context) + getTagMd5(url);
    }

    /**
     * The url to fetch a file from: a full url as it is, a bare file name from the storage host's
     * files.
     */
    public static String getRealUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return RoseBarApplication.getHttpHost() + "files/" + url;
    }

    /** The part after the last '.', or "" when there is none. */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot > -1 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : "";
    }

    public static boolean isGifFile(String path) {
        return "gif".equalsIgnoreCase(getExtensionName(path));
    }

    /** The bytes of a file, or null when it can't be read. */
    public static byte[] getFileContent(String path) {
        return path == null ? null : getFileContent(new File(path));
    }

    public static byte[] getFileContent(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public static void saveByteToFile(String path, byte[] bytes, Context context) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public static void saveBitmap(String path, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /** Copies a file; a failure leaves the copy out. */
    public static void fileChannelCopy(File source, File target) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            target.getParentFile().mkdirs();
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            FileChannel inChannel = in.getChannel();
            inChannel.transferTo(0, inChannel.size(), out.getChannel());
        } catch (IOException e) {
            e.printStackTrace();
            if (out != null) {
                close(out);
                target.delete();
            }
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
