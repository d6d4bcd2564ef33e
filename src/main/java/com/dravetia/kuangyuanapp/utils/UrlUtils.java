/*
 * Reads and rewrites the query part of URLs through android.net.Uri, which decodes values on
 * reading and encodes them on writing.
 */
package com.dravetia.kuangyuanapp.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters of page addresses: addParam sets one (replacing an earlier value of the same
 * name), getParamsMap reads them all.
 */
public class UrlUtils {

    public static String addParam(String url, String name, String value) {
        if (url == null) return null;
        Uri uri = Uri.parse(url);
        // The query is rebuilt without name and the new value is added last. So "a?x=1&y=2&x=3"
        // with x=9 becomes "a?y=2&x=9".
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (!key.equals(name)) {
                for (String v : uri.getQueryParameters(key)) builder.appendQueryParameter(key, v);
            }
        }
        builder.appendQueryParameter(name, value == null ? "" : value);
        return builder.build().toString();
    }

    public static HashMap<String, String> getParamsMap(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (url == null) return params;
        Uri uri = Uri.parse(url);
        for (String key : uri.getQueryParameterNames()) {
            // For a repeated name only its first value is kept. A null url gives an empty map.
            params.put(key, uri.getQueryParameter(key));
        }
        return params;
    }
}
