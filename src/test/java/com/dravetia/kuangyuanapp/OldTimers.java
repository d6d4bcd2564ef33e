package com.dravetia.kuangyuanapp;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Timer;

/**
 * Before each test: the reward timers that screens keep in static fields (guide, video and web
 * screens) are cancelled. A screen that an earlier test left open would otherwise post its reward
 * request, and its toast, into this test.
 */
public final class OldTimers implements TestEnvironmentLifecyclePlugin {
    private static final String[] HOLDERS = {
            "com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity",
            "com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity",
            "com.dravetia.kuangyuanapp.ui.video.VideoDetailFragment",
            "com.dravetia.kuangyuanapp.web.WebActivity",
            "com.dravetia.kuangyuanapp.web.FullWebActivity",
            "com.dravetia.kuangyuanapp.web.InVisibleWebActivity",
    };

    @Override
    public void onSetupApplicationState() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (String name : HOLDERS) {
            try {
                Class<?> cls = Class.forName(name, false, loader);
                cancel(cls);
            } catch (ReflectiveOperationException | LinkageError e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    private static void cancel(Class<?> cls) throws IllegalAccessException {
        for (Field field : cls.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == Timer.class) {
                field.setAccessible(true);
                Timer timer = (Timer) field.get(null);
                if (timer != null) {
                    timer.cancel();
                    field.set(null, null);
                }
            }
        }
    }
}
