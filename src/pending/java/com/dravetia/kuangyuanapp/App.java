// Placeholder (signatures only) for the missing App, written by core.
package com.dravetia.kuangyuanapp;

import android.app.Application;

public class App extends Application {
    public static App app;

    public static void toLogin() {
    }
}
