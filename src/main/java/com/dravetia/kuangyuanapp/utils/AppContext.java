package com.dravetia.kuangyuanapp.utils;

import android.content.Context;

import com.dravetia.kuangyuanapp.App;

/**
 * The application context for code that holds no context of its own.
 */
public class AppContext {
    public static Context getContext() {
        return App.getApp();
    }
}
