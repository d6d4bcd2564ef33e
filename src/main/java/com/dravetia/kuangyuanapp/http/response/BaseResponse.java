/*
 * Wraps a single data object holding order_id and qty as Strings; qty is text, so it has to be
 * parsed before any arithmetic.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public String order_id;
        public String qty;
    }
}
