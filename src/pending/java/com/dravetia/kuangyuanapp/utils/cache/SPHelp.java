package com.dravetia.kuangyuanapp.utils.cache;

public class SPHelp {
    public static Object getAppParam(String key, Object defaultObject) {
        return null;
    }
}
