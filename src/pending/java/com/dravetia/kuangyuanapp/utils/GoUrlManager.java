package com.dravetia.kuangyuanapp.utils;

import android.os.Bundle;

import com.dravetia.kuangyuanapp.enums.GotoUrlEnum;

// Placeholder (signatures only) until the core brings utils/GoUrlManager.kt into the build.
public class GoUrlManager {
    public static GoUrlManager getInstance() {
        return null;
    }

    public void go(String url) {
    }

    public void go(GotoUrlEnum url) {
    }

    public void goBundle(GotoUrlEnum urlEnum, Bundle bundle) {
    }

    public static Bundle getIdBundle(String id) {
        return null;
    }
}
