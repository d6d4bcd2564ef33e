/*
 * val1 takes the current time, formatted by TimeUtils.DEFAULT_YMD, when the object is built.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.utils.time.TimeUtils;

public class PostTokenBean {
    public String val1;
    public String val2 = "token.example";

    public PostTokenBean() {
        val1 = TimeUtils.getCurTimeString(TimeUtils.DEFAULT_YMD);
    }
}
