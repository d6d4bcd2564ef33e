// Stand-in for zhpan's "idea" utility library (not served by any registry): string checks.
package com.zhpan.idea.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
