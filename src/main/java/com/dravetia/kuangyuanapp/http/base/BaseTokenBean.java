/*
 * Declares its own public token, read from the "keyToken" preference with an empty default; it
 * hides the inherited token that getToken() returns.
 */
package com.dravetia.kuangyuanapp.http.base;

import com.dravetia.kuangyuanapp.utils.cache.SPHelp;

public class BaseTokenBean  extends BaseRequestBean {

    public static String keyToken = "keyToken";

    public String token = (String) SPHelp.getAppParam(keyToken,"");
}
