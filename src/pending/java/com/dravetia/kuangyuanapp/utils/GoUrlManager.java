package com.dravetia.kuangyuanapp.utils;

// Placeholder (signatures only) until the core brings utils/GoUrlManager.kt into the build.
public class GoUrlManager {
    public static GoUrlManager getInstance() {
        return null;
    }

    public void go(String url) {
    }
}
