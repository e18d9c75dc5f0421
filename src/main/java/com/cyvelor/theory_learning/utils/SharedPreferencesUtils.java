/*
 * Stores settings and JSON-serialized objects in one private preferences file named by FILE_NAME.
 * Object helpers convert through GsonUtil, keyed either by the caller's key or by the class's
 * simple name, so setObject(Context, Object) and getObject(Context, Class) meet through that name.
 * Typed getters check contains() before reading, so a missing key yields the caller's default.
 * Every write uses apply().
 */
package com.cyvelor.theory_learning.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvelor.theory_learning.application.AppApplication;

/**
 * 利用SharedPreferences存取对象的工具类
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "DriveData";

    /**
     * 公用的获取SharedPreferences
     *
     * @param context
     * @return
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        if (context == null) {
            // A null context is replaced by AppApplication.mInstance, so callers without an
            // Activity reach the same file; that field must already be set when such a call
            // happens.
            context = AppApplication.mInstance;
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获取对象,把SharedPreferences内容转换为对象
     *
     * @param context
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T getObject(Context context, Class<T> cls) {
        SharedPreferences preferences = getSharedPreferences(context);
        // The key is the class's simple name, matching what setObject(Context, Object) writes, so
        // two classes with the same simple name in different packages share one entry.
        if (!preferences.contains(cls.getSimpleName())) {
            return null;
        }
        String strJson = preferences.getString(cls.getSimpleName(), "");
        return GsonUtil.JsonObjectStringToBean(strJson, cls);
    }

    /**
     * 获取对象,把SharedPreferences内容转换为对象
     *
     * @param context
     * @param key
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T getObject(Context context, String key, Class<T> cls) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (!preferences.contains(key)) {
            return null;
        }
        String strJson = preferences.getString(key, "");
        return GsonUtil.JsonObjectStringToBean(strJson, cls);
    }


    /**
     * 把对象转换为SharedPreferences
     *
     * @param context
     * @param model
     */
    public static void setObject(Context context, Object model) {
        SharedPreferences preferences = getSharedPreferences(context);
        // The key comes from the runtime class, so a model of class User is stored under "User"
        // and read back by getObject(context, User.class).
        String key = model.getClass().getSimpleName();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, GsonUtil.ObjectToString(model));
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // following read in this process already sees the value.
        editor.apply();
    }

    /**
     * 把对象转换为SharedPreferences
     *
     * @param context
     * @param key
     * @param model
     */
    public static void setObject(Context context, String key, Object model) {
        // With a null key the method returns before touching the file, so nothing is written.
        if (key == null) {
            return;
        }
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, GsonUtil.ObjectToString(model));
        editor.apply();
    }

    /**
     * 把键值写入SharedPreferences
     * @param context
     * @param key
     * @param model
     */
    public static void setParam(Context context, String key, Object model) {
        // A null key or value returns before an editor is opened, so nothing is written.
        if (key == null || model == null) {
            return;
        }
        String type = model.getClass().getSimpleName();
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        // The branch is picked by the value's simple class name, e.g. an Integer 5 goes to putInt.
        // A type outside these five, such as Double, matches no branch, and the apply() below then
        // commits an empty edit.
        if ("String".equals(type)) {
            editor.putString(key, (String) model);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) model);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) model);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) model);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) model);
        }

        editor.apply();
    }

    /**
     * 获取SharedPreferences中保存的键值
     * @param context
     * @param key
     * @param defaultModel
     * @param <T>
     * @return
     */
    public static <T> Object getParam(Context context, String key, T defaultModel) {
        SharedPreferences preferences = getSharedPreferences(context);
        // A missing key returns the default before its class is inspected. A present key needs a
        // non-null default, because its class chooses the reader.
        if (!preferences.contains(key)) {
            return defaultModel;
        }

        // For example, getParam(ctx, "count", 0) reads through getInt and returns the stored int
        // boxed as an Integer. A default of any other type is returned unchanged.
        String type = defaultModel.getClass().getSimpleName();
        if ("String".equals(type)) {
            return preferences.getString(key, (String)defaultModel);
        } else if ("Integer".equals(type)) {
            return getInt(preferences, key, (Integer)defaultModel);
        } else if ("Boolean".equals(type)) {
            return getBoolean(preferences, key, (Boolean)defaultModel);
        } else if ("Float".equals(type)) {
            return getFloat(preferences, key, (Float)defaultModel);
        } else if ("Long".equals(type)) {
            return getLong(preferences, key, (Long)defaultModel);
        } else {
            return defaultModel;
        }
    }
    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = getSharedPreferences(context);
        // Same contains() check as getParam, so a missing key returns defaultValue without
        // reading.
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        return preferences.getString(key, defaultValue);
    }

    /**
     * These private overloads take an already-opened SharedPreferences, so getParam and the public
     * getters share one read path.
     */
    private static int getInt(SharedPreferences preferences, String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        return getInt(preferences, key, defaultValue);
    }

    private static boolean getBoolean(SharedPreferences preferences, String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        return getBoolean(preferences, key, defaultValue);
    }
    private static float getFloat(SharedPreferences preferences, String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }
    public static float getFloat(Context context, String key, float defaultValue) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        return getFloat(preferences, key, defaultValue);
    }
    private static long getLong(SharedPreferences preferences, String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }
    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        return getLong(preferences, key, defaultValue);
    }

    public static void remove(Context context, String key){
        // Removing an absent key leaves the file as it was, and the removal is written in the
        // background through apply().
        getSharedPreferences(context).edit().remove(key).apply();
    }
}
