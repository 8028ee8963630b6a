/*
 * Converts between objects and JSON with one shared Gson, and reads JSON into nested
 * case-insensitive maps and lists built by the recursive toValue.
 */
package net.zalnemex.bulb.androidstandard.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.CaseInsensitiveMap;

/**
 * JSON 工具。fromJsonToCaseInsensitiveMap 把数字、布尔等基本值保留为它们的 JSON 文本
 * （1001 读出来是 "1001"，不是 1001.0）。
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * The top level must be a JSON object. Nested objects become case-insensitive maps too,
     * arrays become lists, and JSON null becomes null.
     */
    public static Map<String, Object> fromJsonToCaseInsensitiveMap(String json) {
        // Throws IllegalStateException when the top level is not an object, and Gson's
        // JsonSyntaxException for malformed text.
        return (Map<String, Object>) toValue(JsonParser.parseString(json).getAsJsonObject());
    }

    private static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            // Keys that differ only in case collide: the later entry replaces the earlier one.
            Map<String, Object> map = new CaseInsensitiveMap();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        // Only primitives reach here; e.g. {"A":[1,true]} gives a map whose "a" is the list
        // ["1","true"].
        return element.getAsString();
    }
}
