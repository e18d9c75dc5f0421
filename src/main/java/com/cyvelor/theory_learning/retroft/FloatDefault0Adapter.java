/*
 * Gson adapter for Float values. Deserializing maps an empty string to 0f and otherwise parses the
 * element as a float. Serializing writes the value back as a JSON primitive.
 */
package com.cyvelor.theory_learning.retroft;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Json的float类型空值处理，如果是空的，就默认为0f，否则就解析出来
 */
public class FloatDefault0Adapter implements JsonSerializer<Float>, JsonDeserializer<Float> {
    @Override
    public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Any exception from getAsString is ignored here, so the numeric parse below decides the
        // result.
        try {
            if(json.getAsString()==null||json.getAsString().equals("")){//后台返回""，则返回0f
                return 0f;
            }
        } catch (Exception ignore) {
        }
        try {//解析正常的数值
            return json.getAsFloat();
        } catch (NumberFormatException e) {
            // Non-numeric text such as "abc" is rethrown as a JsonSyntaxException, which Gson
            // reports as a parse failure.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Float src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }


}
