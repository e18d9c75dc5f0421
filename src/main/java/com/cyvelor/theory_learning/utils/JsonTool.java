/*
 * Collects key/value pairs into one Gson JsonObject through chained put calls. getRequestBody then
 * logs the finished JSON under the builder's name and wraps it in an OkHttp body typed
 * application/json in UTF-8. Each builder owns its own object, so two bodies never share fields.
 */
package com.cyvelor.theory_learning.utils;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 构建 JSON 请求体：JsonTool.build("名称").put(键, 值)...getRequestBody()
 */
public class JsonTool {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String name;
    private final JsonObject jsonObject = new JsonObject();

    private JsonTool(String name) {
        this.name = name;
    }

    public static JsonTool build() {
        return new JsonTool("request");
    }

    /**
     * @param name 请求名称，只用于日志
     */
    public static JsonTool build(String name) {
        return new JsonTool(name);
    }

    public JsonTool put(String key, String value) {
        // Putting the same key again replaces its earlier value.
        jsonObject.addProperty(key, value);
        return this;
    }

    public JsonTool put(String key, Number value) {
        jsonObject.addProperty(key, value);
        return this;
    }

    public RequestBody getRequestBody() {
        String json = jsonObject.toString();
        LogTool.i("JsonTool", name + ": " + json);
        return RequestBody.create(JSON, json);
    }
}
