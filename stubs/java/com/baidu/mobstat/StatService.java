// Stand-in for Baidu Mobile Stat (not served by any registry): statistics register nothing.
package com.baidu.mobstat;

import android.content.Context;

import java.util.Map;

public class StatService {
    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEventStart(Context context, String eventId, String label) {
    }

    public static void onEventEnd(Context context, String eventId, String label, Map<String, String> attributes) {
    }
}
