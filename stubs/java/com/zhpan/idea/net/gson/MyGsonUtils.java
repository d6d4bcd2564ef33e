// Stand-in for zhpan's "idea" utility library (not served by any registry): the Gson the app uses to
// store beans as JSON.
package com.zhpan.idea.net.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class MyGsonUtils {
    public static Gson create() {
        return new GsonBuilder().create();
    }
}
