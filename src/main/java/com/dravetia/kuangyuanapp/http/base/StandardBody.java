package com.dravetia.kuangyuanapp.http.base;

import java.io.Serializable;

/**
 * The envelope of every API answer: {"code": "200", "msg": "...", "data": ...}. Code "200" is
 * success; any other code carries the reason in msg.
 */
public class StandardBody<T> implements Serializable {

    public static final String CODE_SUCCESS = "200";

    public String code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(code);
    }
}
