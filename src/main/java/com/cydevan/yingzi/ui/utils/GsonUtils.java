package com.cydevan.yingzi.ui.utils;

import cn.droidlover.xdroidmvp.log.XLog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    /**
     * Parse errors are thrown to the caller, unlike the String overload.
     */
    public static <T> T getObj(JsonObject jsonObject, Class<T> cls) {
        Gson gson = new Gson();
        T obj = gson.fromJson(jsonObject, cls);
        return obj;
    }

    /**
     * Returns null on any parse error after logging the raw JSON. Gson also returns null for null
     * or empty input.
     */
    public static <T> T getObj(String jsonString, Class<T> cls) {
        //字符串转对象
        Gson gson = new Gson();
        T obj = null;
        try {
            obj = gson.fromJson(jsonString, cls);
        } catch (Exception e) {
            XLog.e("Gson转换错误，json：" + jsonString);
        }
        return obj;
    }

    /**
     * 将对象转为json
     */
    public static <T> String getJsonString(T obj) {
        Gson gson = new Gson();
        // obj must not be null. It is serialized with its runtime class, so subclass fields are
        // included.
        String str = gson.toJson(obj, obj.getClass());
        return str;
    }

    public static <T> List<T> getObjList(JsonObject jsonObject, Class<T> cls) {
        List<T> objList = new ArrayList<>();
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        objList = new Gson().fromJson(jsonObject, type);
        return objList;
    }

    public static <T> List<T> getObjList(String jsonString, Class<T> cls) {
        List<T> objList = new ArrayList<>();
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        objList = new Gson().fromJson(jsonString, type);
        return objList;
    }

}
