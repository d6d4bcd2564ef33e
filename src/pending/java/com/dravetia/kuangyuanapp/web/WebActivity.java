package com.dravetia.kuangyuanapp.web;

// Placeholder (signatures only) until web/WebActivity.java is brought into the build.
public class WebActivity extends android.app.Activity {
    public static void load(String url) {
    }
}
