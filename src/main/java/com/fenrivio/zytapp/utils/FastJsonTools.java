/*
 * Wraps fastjson to write an object as JSON and to read a JSON object or array into a given class.
 * The readers return null instead of throwing when the text cannot be parsed.
 */
package com.fenrivio.zytapp.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson读写，解析失败时返回null
 */
public class FastJsonTools {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T getJson(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            // Any parse or mapping exception comes back as null, so callers must check for null
            // rather than catch.
            return null;
        }
    }

    public static <T> List<T> getArrayJson(String json, Class<T> cls) {
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
