/*
 * Reports and clears two cache folders under the external cache directory, glideCache and
 * gsyVideo, both taken from getCacheDirs so the size shown and what is deleted cover the same
 * folders. Each public call runs its work through ThreadPoolManager and answers through a
 * callback. getCacheSize sums both trees with getDirSize and formats the total with formatSize,
 * while clearCache empties them with clearFileInFolder.
 */
package com.cydevan.yingzi.utils;

import android.content.Context;

import com.cydevan.yingzi.thread.ThreadPoolManager;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtil {

    private static File[] getCacheDirs(Context ctx) {
        return new File[]{
                new File(ctx.getExternalCacheDir() + "/glideCache"),
                new File(ctx.getExternalCacheDir() + "/gsyVideo")};
    }

    // 获取缓存大小
    public static void getCacheSize(Context ctx, CacheSizeCallback cb) {
        // The callback runs inside the submitted task, on whichever thread ThreadPoolManager uses,
        // not on the caller's thread.
        ThreadPoolManager.getInstance().executeThread(() -> {
            long cacheSize = 0;
            try {
                File[] files = getCacheDirs(ctx);

                for (File file : files) {
                    cacheSize += getDirSize(file);
                }
                cb.getCacheSize(formatSize(cacheSize));
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception the callback gets an empty string in place of a size.
                cb.getCacheSize("");
            }
        });
    }

    // 清除缓存文件
    public static void clearCache(Context ctx,FileDeleteCallback cb) {
        ThreadPoolManager.getInstance().executeThread(()->{
            File[] files = getCacheDirs(ctx);
            for (File file : files) {
                clearFileInFolder(file);
            }
            // "success" is sent once the loop ends; the results of the delete calls are not
            // checked.
            cb.deleteResult("success");
        });
    }

    // 清除文件夹
    public static void clearFileInFolder(File dir) {
        // Deletes files at every depth below dir by recursion but never dir itself; a missing dir,
        // or one whose listing is null or empty, is left as is.
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // A subdirectory's own delete is tried only when its length() is 0 or less,
                    // and before the recursive call clears its contents.
                    if (file.isDirectory()) {
                        //遍历子目录
                        if (file.length() <= 0) {
                            file.delete();
                        }
                        //使用递归的方式，遍历删除所有的文件
                        clearFileInFolder(file);
                    } else {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Sums length() of all plain files below dir; a null listing, as for a missing folder, adds
     * nothing, and an exception leaves the partial sum.
     */
    private static long getDirSize(File dir) throws Exception {
        long value = 0L;
        try {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        value += getDirSize(file);
                    } else {
                        value += file.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Divides by 1024 per step and uses the first unit below 1024, rounded half-up to two places,
     * e.g. 1536 gives "1.50KB" and 3221225472 gives "3.00GB".
     */
    private static String formatSize(double size) {
        double cacheSizeKb = size / 1024.0;
        if (cacheSizeKb < 1) {
            // Under 1024 bytes the raw double is printed unrounded, so 500 gives "500.0BT".
            return size + "BT";
        } else {
            double cacheSizeMb = cacheSizeKb / 1024.0;
            if (cacheSizeMb < 1) {
                BigDecimal bigDecimal = new BigDecimal(Double.toString(cacheSizeKb));
                return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double cacheSizeGb = cacheSizeMb / 1024.0;
                if (cacheSizeGb < 1) {
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(cacheSizeMb));
                    return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double cacheSizeTb = cacheSizeGb / 1024.0;
                    if (cacheSizeTb < 1) {
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(cacheSizeGb));
                        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        BigDecimal bigDecimal = new BigDecimal(cacheSizeTb);
                        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
    }

    public interface CacheSizeCallback {
        void getCacheSize(String size);
    }
    public interface FileDeleteCallback {
        void deleteResult(String result);
    }
}
