package com.dravetia.kuangyuanapp.utils.rx;

import com.dravetia.kuangyuanapp.http.base.StandardBody;

/**
 * A failed request as the views see it: the server's code and message, or for a failure that never
 * got an answer (no connection, unreadable body) an empty code and the cause's message.
 */
public class ErrorThrowable extends Exception {

    public String code;
    public String msg;
    /**
     * The data the server sent along with a non-success code, or null.
     */
    public Object data;

    public ErrorThrowable(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public ErrorThrowable(StandardBody<?> body) {
        this(body.code, body.msg);
        this.data = body.data;
    }

    /**
     * Any error as an ErrorThrowable: itself if it already is one, else wrapped with its message.
     */
    public static ErrorThrowable from(Throwable throwable) {
        if (throwable instanceof ErrorThrowable) {
            return (ErrorThrowable) throwable;
        }
        ErrorThrowable errorThrowable = new ErrorThrowable("", throwable.getMessage() == null ? throwable.toString() : throwable.getMessage());
        errorThrowable.initCause(throwable);
        return errorThrowable;
    }
}
