package com.dravetia.kuangyuanapp.widget;

public class ConfigUtils {
    public static final String WECHAT_LINK = "wechat_link";

    public static String getString(String key) {
        throw new UnsupportedOperationException();
    }
}
