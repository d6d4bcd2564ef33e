package com.dravetia.kuangyuanapp.web;

// Placeholder (signatures only) until the web part brings WebActivity.
public class WebActivity extends android.app.Activity {
    public static void loadWithShareRecommend(String url) {
    }

    public static void load(String url) {
    }

    public static void loadWithShare(String url) {
    }
}
