package com.dravetia.kuangyuanapp.web;

// Placeholder (signatures only) until the web part brings FullWebActivity into the build.
public class FullWebActivity extends android.app.Activity {
    public static void load(String url) {
    }
}
