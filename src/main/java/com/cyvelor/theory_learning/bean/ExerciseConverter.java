/*
 * Lets greenDAO store a list of Answer objects in one text column by writing it as a JSON array
 * string and parsing it back.
 */
package com.cyvelor.theory_learning.bean;

import com.cyvelor.theory_learning.utils.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ExerciseConverter implements PropertyConverter<List<Answer>, String> {

    private Gson gson = new GsonBuilder().create();

    /**
     * The returned list comes from GsonUtil.jsonArrayStringToList, which parses databaseValue as
     * Answer elements.
     */
    @Override
    public List<Answer> convertToEntityProperty(String databaseValue) {
        JsonArray jsonArray=gson.fromJson(databaseValue,new TypeToken<JsonArray>(){}.getType());

        List<Answer> list=new ArrayList<>();
        for(JsonElement jsonElement:jsonArray){
            Answer answer=GsonUtil.JsonObjectToBean(jsonElement.getAsJsonObject(),Answer.class);
            list.add(answer);
        }
        return GsonUtil.jsonArrayStringToList(databaseValue, Answer.class);
    }

    @Override
    public String convertToDatabaseValue(List<Answer> entityProperty) {
        JsonArray jsonArray=new JsonArray();
        for(Answer answer:entityProperty){
            jsonArray.add(GsonUtil.BeanToJsonObject(answer));
        }
        return jsonArray.toString();
    }
}
