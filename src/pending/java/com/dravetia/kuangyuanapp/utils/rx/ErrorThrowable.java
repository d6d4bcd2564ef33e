package com.dravetia.kuangyuanapp.utils.rx;

// Placeholder (signatures only) until the http part brings ErrorThrowable.
public class ErrorThrowable extends Exception {
    public String msg;

    public static ErrorThrowable from(Throwable throwable) {
        return null;
    }
}
