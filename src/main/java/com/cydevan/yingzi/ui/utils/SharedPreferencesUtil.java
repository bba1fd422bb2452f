/*
 * Shared, lazily created wrapper around the app's default SharedPreferences for string values. The
 * one editor is created once and reused by every saveString call. getString returns null for a key
 * that was never saved.
 */
package com.cydevan.yingzi.ui.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cydevan.yingzi.RoseBarApplication;

public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SharedPreferencesUtil(){
        preferences = PreferenceManager.getDefaultSharedPreferences(RoseBarApplication.getContext());
            editor = preferences.edit();
    }

    public static SharedPreferencesUtil getInstance(){
        if(instance == null){
            synchronized (SharedPreferencesUtil.class){
                if(instance == null){
                    instance = new SharedPreferencesUtil();
                }
            }
        }
        return instance;
    }

    public void saveString(String key, String data){
        editor.putString(key, data);
        // commit writes synchronously on the calling thread. Its success flag is not returned to
        // the caller.
        editor.commit();
    }

    public String getString(String key){
        String data = preferences.getString(key, null);
        return data;
    }
}
