// Stand-in for zhpan's "idea" utility library (not served by any registry): the application
// context for the helpers that are not given one.
package com.zhpan.idea.utils;

import android.app.ActivityThread;
import android.app.Application;

final class AppContext {
    private AppContext() {
    }

    static Application get() {
        return ActivityThread.currentApplication();
    }
}
