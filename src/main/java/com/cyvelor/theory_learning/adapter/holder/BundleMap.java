/*
 * A string-keyed map of mixed values that carries click parameters from holders to the adapter's
 * listener. The typed getters cast the stored value and fall back to null, 0 or false when the
 * value has another type.
 */
package com.cyvelor.theory_learning.adapter.holder;

import java.util.HashMap;
import java.util.Map;

public class BundleMap {

    private Map<String, Object> map = new HashMap<>();

    public void clear(){
        if(map == null)
            return;
        map.clear();
    }
    public void put(String key, Object value) {
        if(map == null)
            return;
        map.put(key, value);
    }

    public String getString(String key){

        if(map == null)
            return null;
        Object object = map.get(key);
        try {
            // Casting null succeeds, so a missing key returns null.
            return (String)object;
        }catch (ClassCastException e){

        }
        return null;
    }

    public Integer getInt(String key) {
        if (map == null)
            return 0;
        Object object = map.get(key);
        try {
            // A missing key returns null rather than 0, because the cast of null succeeds. Only a
            // value of another type yields 0.
            return (Integer) object;
        } catch (ClassCastException e) {

        }
        return 0;
    }
    public Boolean getBoolean(String key){
        if(map == null)
            return false;
        Object object = map.get(key);
        try {
            // As in getInt, a missing key yields null and only a value of another type yields
            // false.
            return (Boolean)object;
        }catch (ClassCastException e){

        }
        return false;
    }

    public long getLong(String key){
        if(map == null)
            return 0;
        Object object = map.get(key);
        try {
            // The key must be present: (Long) null unboxes to a primitive long and throws
            // NullPointerException. A value stored as Integer, such as put("n", 5), fails the cast
            // and returns 0.
            return (Long)object;
        }catch (ClassCastException e){

        }
        return 0;
    }

    public Object get(String key){
        if(map == null)
            return null;
        return map.get(key);
    }
}
