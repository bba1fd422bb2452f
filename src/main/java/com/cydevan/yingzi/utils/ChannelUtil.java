/*
 * Finds the app's distribution channel. getChannelOrNull and the one-argument getChannel read it
 * through WalleChannelReader. The two-argument getChannel looks first in a static in-memory copy,
 * then in default SharedPreferences, then in the name of a META-INF entry inside the installed
 * APK, and finally falls back to the caller's default. A channel found in the APK is saved with
 * the current version code, and a saved channel is reused only while that code still matches.
 */
package com.cydevan.yingzi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.log.XLog;

import com.meituan.android.walle.WalleChannelReader;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取渠道信息工具类
 */
public class ChannelUtil {

    private static final String VERSION_KEY = "cztchannel_version";

    /**
     * Used twice: as the preference key for the saved channel and as the prefix of the META-INF
     * entry name searched in the APK.
     */
    private static final String CHANNEL_KEY = "swapshopchannel";
    /**
     * Process-wide copy of the last lookup by the two-argument getChannel; the default is never
     * stored here, and an empty value leads to a fresh lookup on the next call.
     */
    private static String cachedChannel = null;

    public static String getChannelOrNull(Context context) {
        String channel = WalleChannelReader.getChannel(context);
        if (TextUtils.isEmpty(channel))
            return null;
        // A channel of "fir" is reported as no channel, just like an empty one.
        if ("fir".equals(channel)){
            return null;
        }
        return channel;
    }

    /**
     * Unlike getChannelOrNull, this never returns null: a missing channel becomes "".
     */
    public static String getChannel(Context context) {
        String channel = WalleChannelReader.getChannel(context);
        XLog.i("app channel is " + channel);
        if (TextUtils.isEmpty(channel))
            return "";
        return channel;
    }

    public static String getChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        // getSavedChannel returns "" when nothing is stored or the version codes differ, which
        // sends control on to the APK scan.
        cachedChannel = getSavedChannel(context);
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        //没有存储或版本不一致，从APK中读取
        cachedChannel = getChannelFromApkMeta(context, CHANNEL_KEY);
        if (!TextUtils.isEmpty(cachedChannel)) {
            saveChannel(context, cachedChannel);
            return cachedChannel;
        }
        return defaultChannel;
    }

    /**
     * Takes the first entry whose name starts with "META-INF/" plus key and returns everything
     * after its first underscore, e.g. "META-INF/swapshopchannel_huawei_2" yields "huawei_2". With
     * no such entry, no underscore, or an IOException while reading the APK, the result is "".
     */
    private static String getChannelFromApkMeta(Context context, String key) {

        String sourceDir = context.getApplicationInfo().sourceDir;
        String channel = "";
        String key1 = "META-INF/" + key;
        ZipFile apkZip = null;
        try {
            apkZip = new ZipFile(sourceDir);
            Enumeration<?> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(key1)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkZip != null) {
                try {
                    apkZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String[] split = channel.split("_");
        if (split == null || split.length < 2) {
            return "";
        }
        String substring = channel.substring(split[0].length() + 1);
        return substring;
    }

    private static void saveChannel(Context context, String channel) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CHANNEL_KEY, channel);
        // The version code is saved with the channel so getSavedChannel can reject the value after
        // an app update.
        editor.putInt(VERSION_KEY, getAppVersionCode(context));
        editor.commit();
    }

    private static String getSavedChannel(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = getAppVersionCode(context);
        // A code of -1 means the package lookup failed or nothing was saved; either way the saved
        // channel is not used.
        if (versionCode == -1) {
            return "";
        }
        int savedVersionCode = sharedPreferences.getInt(VERSION_KEY, -1);
        if (savedVersionCode == -1) {
            return "";
        }
        if (versionCode != savedVersionCode) {
            return "";
        }
        return sharedPreferences.getString(CHANNEL_KEY, "");
    }

    /**
     * Returns the installed package's versionCode, or -1 when the package manager cannot find this
     * package.
     */
    private static int getAppVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
        return versionCode;
    }

    /**
     * Reads the UMENG_CHANNEL value from the application's manifest meta-data and returns "" when
     * the package is not found.
     */
    private static String getUmengChannel(Context context) {
        String channel = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            channel = appInfo.metaData.get("UMENG_CHANNEL").toString();
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return channel;
    }

}
