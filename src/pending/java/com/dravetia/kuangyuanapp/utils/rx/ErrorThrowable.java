// Placeholder (signatures only) for the missing utils.rx.ErrorThrowable, written by http.
package com.dravetia.kuangyuanapp.utils.rx;

public class ErrorThrowable extends Exception {
    public String code;
    public String msg;
    public Object data;

    public ErrorThrowable(String code, String msg) {
    }
}
