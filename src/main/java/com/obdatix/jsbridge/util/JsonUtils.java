/*
 * Parses JSON into a given class through one shared Gson instance that every call reuses.
 */
package com.obdatix.jsbridge.util;

import com.google.gson.Gson;

/**
 * JSON 工具
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T GsonToBean(String json, Class<T> cls) {
        // Malformed JSON makes Gson throw a JsonSyntaxException to the caller.
        return GSON.fromJson(json, cls);
    }
}
