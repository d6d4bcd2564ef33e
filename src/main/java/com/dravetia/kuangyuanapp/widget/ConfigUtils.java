package com.dravetia.kuangyuanapp.widget;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.http.HttpBase;

/**
 * App configuration by key: the string resource of that name (res/values/config.xml). The server
 * addresses base_url and base_url_img are the API base address that HttpBase uses.
 */
public class ConfigUtils {
    public static final String WECHAT_LINK = "wechat_link";

    public static String getString(String key) {
        if ("base_url".equals(key) || "base_url_img".equals(key)) {
            return HttpBase.getBaseUrl();
        }
        int id = App.app.getResources().getIdentifier(key, "string", App.app.getPackageName());
        return id == 0 ? "" : App.app.getString(id);
    }
}
