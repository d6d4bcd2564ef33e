package com.dravetia.kuangyuanapp.http;

// Placeholder (signatures only) until the http part brings HttpBase.
public class HttpBase {
    public static String getBaseUrl() {
        return null;
    }
}
