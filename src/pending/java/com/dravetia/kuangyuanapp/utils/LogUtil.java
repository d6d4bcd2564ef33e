package com.dravetia.kuangyuanapp.utils;

public class LogUtil {
    public static void d(String msg) {
    }
}
