/*
 * Static helpers: two ways to start an activity for a result, a blank-string test, and reading the
 * default display's width in pixels.
 */
package com.cydevan.yingzi.ui.photoselector.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class CommonUtils {


    /**
     * 启动一个Activity, 并使用Bundle传递数据
     */
    public static void launchActivityForResult(Activity activity,
                                               Bundle bundle, Class<?> cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        // Only this Bundle variant disables the transition animation; the Intent variant starts
        // the intent as given.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 使用给定的Intent启动一个Activity
     */
    public static void launchActivityForResult(Activity activity,
                                               Intent intent, int requestCode) {

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 判断字符串是否空
     */
    public static boolean isNull(CharSequence str) {
        // Returns true for null, whitespace-only text, or a String exactly equal to "null". The
        // literal check is not trimmed, so " null " gives false.
        return (str == null || "".equals(str.toString().trim()) || "null".equals(str));
    }

    /**
     * 获得屏幕的宽度，单位是像素
     */
    public static int getWidthPixels(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }
}
