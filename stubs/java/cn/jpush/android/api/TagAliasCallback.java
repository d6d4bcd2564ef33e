// Stand-in for the JPush SDK (not served by any registry): the result of a tag/alias call. Push
// registers nothing here, so it is never called.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
