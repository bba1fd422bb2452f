/*
 * Static Gson wrappers that parse JSON into a single object or a typed list, and turn an object
 * into JSON. Each call creates its own Gson instance.
 */
package com.cydevan.yingzi.ui.utils;

import cn.droidlover.xdroidmvp.log.XLog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {

    public static <T> T getObj(JsonObject jsonObject, Class<T> cls) {
        return new Gson().fromJson(jsonObject, cls);
    }

    /**
     * Parse errors are logged with the input and give null. The JsonObject overload does not catch
     * them.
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
        // Uses the runtime class, so subclass fields are written too; obj must not be null.
        return gson.toJson(obj, obj.getClass());
    }

    public static <T> List<T> getObjList(JsonObject jsonObject, Class<T> cls) {
        // Builds the List-of-cls type, so elements come back as cls rather than generic maps.
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        return new Gson().fromJson(jsonObject, type);
    }

    public static <T> List<T> getObjList(String jsonString, Class<T> cls) {
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        return new Gson().fromJson(jsonString, type);
    }

}
