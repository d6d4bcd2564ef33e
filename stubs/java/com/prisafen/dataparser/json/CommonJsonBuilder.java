// Stand-in for the dataparser library's JSON entry point (com.prisafen.dataparser, not served):
// parses a JSON text into the given class with Gson.
package com.prisafen.dataparser.json;

import com.google.gson.Gson;

public class CommonJsonBuilder {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }
}
