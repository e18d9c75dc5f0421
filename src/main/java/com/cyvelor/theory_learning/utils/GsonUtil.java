/*
 * Wraps one shared Gson instance to convert between Java objects, JSON strings and Gson trees, for
 * single beans and for lists.
 */
package com.cyvelor.theory_learning.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson 转换工具类
 */
public class GsonUtil {

    /**
     * Built with default settings and reused by every method; a Gson instance can be shared across
     * threads.
     */
    private static final Gson gson = new Gson();

    //对象转JSON字符串
    public static String ObjectToString(Object object) {
        return gson.toJson(object);
    }

    //JSON对象字符串转对象
    public static <T> T JsonObjectStringToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    //JSON对象转对象
    public static <T> T JsonObjectToBean(JsonObject jsonObject, Class<T> cls) {
        return gson.fromJson(jsonObject, cls);
    }

    //对象转JSON对象
    public static JsonObject BeanToJsonObject(Object bean) {
        // getAsJsonObject throws when the bean serializes to something other than an object, such
        // as a string, a number or JsonNull for null.
        return gson.toJsonTree(bean).getAsJsonObject();
    }

    /**
     * JSON数组字符串转列表; a null or empty string gives null.
     */
    public static <T> List<T> jsonArrayStringToList(String json, Class<T> cls) {
        // The List type is built at run time from cls because a class literal cannot carry an
        // element type; without it the elements would come back as generic maps instead of cls.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    //列表转JSON数组
    public static JsonArray ListToJsonArray(List<?> list) {
        return gson.toJsonTree(list).getAsJsonArray();
    }

    //列表转JSON数组字符串
    public static String List2JsonArray(List<?> list) {
        return gson.toJson(list);
    }
}
