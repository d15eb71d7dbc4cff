/*
 * Parses JSON text into a raw Map or List with a single shared Gson instance.
 */
package com.sf.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtils {
    private static Gson gson = new Gson();

    /**
     * The raw Map type gives Gson no value type, so values come back in Gson's default object
     * forms; numbers, for example, arrive as Double.
     */
    public static Map json2Map(String resultJson) {
        Type type = new TypeToken<Map>() {
        }.getType();
        return gson.fromJson(resultJson, type);
    }

    public static List json2List(String resultJson) {
        Type type = new TypeToken<List>() {
        }.getType();
        return gson.fromJson(resultJson, type);
    }
}
