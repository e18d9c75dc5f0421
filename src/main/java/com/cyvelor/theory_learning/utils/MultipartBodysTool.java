/*
 * Accumulates multipart form parts, text fields and image files, in call order, and returns that
 * same list for use as a request's parts.
 */
package com.cyvelor.theory_learning.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 构建 multipart 表单：MultipartBodysTool.build().put(键, 值).putImage(键, 文件).parts()
 */
public class MultipartBodysTool {

    private final List<MultipartBody.Part> parts = new ArrayList<>();

    public static MultipartBodysTool build() {
        return new MultipartBodysTool();
    }

    //文本字段，null 按空串发送
    public MultipartBodysTool put(String key, String value) {
        parts.add(MultipartBody.Part.createFormData(key, value == null ? "" : value));
        return this;
    }

    //图片文件
    public MultipartBodysTool putImage(String key, File file) {
        // OkHttp reads the file when the body is written out, not here, so the file must still
        // exist when the request is sent.
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        // The file's own name becomes the part's filename in its Content-Disposition header.
        parts.add(MultipartBody.Part.createFormData(key, file.getName(), body));
        return this;
    }

    public List<MultipartBody.Part> parts() {
        return parts;
    }
}
