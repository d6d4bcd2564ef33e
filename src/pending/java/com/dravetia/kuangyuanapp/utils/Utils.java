// Placeholder (signatures only) for the missing utils.Utils, written by core.
package com.dravetia.kuangyuanapp.utils;

public class Utils {
    public static String Long2Date(Long time) {
        return null;
    }
}
