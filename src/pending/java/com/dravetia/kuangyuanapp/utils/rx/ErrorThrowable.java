package com.dravetia.kuangyuanapp.utils.rx;

// Placeholder (signatures only) until the http part brings ErrorThrowable.
public class ErrorThrowable extends Exception {
    public String code;
    public String msg;
    public Object data;

    public ErrorThrowable(String code, String msg) {
    }

    public static ErrorThrowable from(Throwable throwable) {
        return null;
    }
}
