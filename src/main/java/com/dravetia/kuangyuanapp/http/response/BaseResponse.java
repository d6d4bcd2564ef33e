package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

/**
 * The server's answer envelope read as it comes: code, message and the data.
 */
public class BaseResponse<T> implements Serializable {
    public String code;
    public String msg;
    public T data;
}
