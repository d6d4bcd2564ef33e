/*
 * Creates a Gson that writes null fields as JSON null instead of leaving them out.
 */
package com.dravetia.kuangyuanapp.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {

    public static Gson buildGson() {
        return new GsonBuilder().serializeNulls().create();
    }
}
