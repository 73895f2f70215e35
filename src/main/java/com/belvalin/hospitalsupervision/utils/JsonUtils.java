/*
 * Builds Gson instances with one shared configuration and uses them to turn a cached JSON array
 * into a typed list. parseList reads an org.json array from the cache, re-parses its text into a
 * Gson JsonArray, and converts each element to clazz with a fresh newGson() instance.
 */
package com.belvalin.hospitalsupervision.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonUtils {

    public static Gson newGson() {
        // Null fields are written as JSON null, and Date values are written and read with this
        // pattern.
        return new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    /**
     * 从缓存中获取List列表数据
     *
     * @param cache 缓存类
     * @param key   缓存key
     * @param clazz 数组中元素的类型
     * @param <T>   范型
     */
    public static <T> List<T> parseList(CacheManager cache, String key, Class<T> clazz) {
        try {
            JSONArray jsonArray = cache.getAsJSONArray(key);
            List<T> list = new ArrayList<T>();
            // If the cache yields no array, the empty list is returned. Any exception along the
            // way returns null instead, so callers must handle both outcomes.
            if (jsonArray != null) {
                JsonParser parser = new JsonParser();
                JsonArray array = parser.parse(jsonArray.toString()).getAsJsonArray();

                for (final JsonElement elem : array) {
                    T t = newGson().fromJson(elem, clazz);
                    list.add(t);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
