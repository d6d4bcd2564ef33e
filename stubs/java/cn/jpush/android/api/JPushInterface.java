// Stand-in for the JPush SDK (not served by any registry): push registers nothing. There is no
// registration id, and tags, aliases and the badge are dropped without a callback.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void setBadgeNumber(Context context, int number) {
    }
}
