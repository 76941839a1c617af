/*
 * Stand-in for the chat SDK's JSON helper library, which no registry serves: JSON text to and from
 * Hashtable (objects), ArrayList (arrays), String, Number, Boolean and null, through org.json.
 */
package com.common.data.json.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HashtableJson {

    /** The value the JSON text holds; null when the text is null or not JSON. */
    public static Object parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return fromJson(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            return null;
        }
    }

    public static String serialize(Object value) {
        Object json = toJson(value);
        return json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
    }

    static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Hashtable table = new Hashtable();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object item = fromJson(object.get(key));
                if (item != null) {
                    table.put(key, item);
                }
            }
            return table;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    static Object toJson(Object value) {
        try {
            if (value instanceof Map) {
                JSONObject object = new JSONObject();
                for (Object entry : ((Map) value).entrySet()) {
                    Map.Entry e = (Map.Entry) entry;
                    object.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                }
                return object;
            }
            if (value instanceof List) {
                JSONArray array = new JSONArray();
                for (Object item : (List) value) {
                    array.put(toJson(item));
                }
                return array;
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return value == null ? JSONObject.NULL : value;
    }
}
