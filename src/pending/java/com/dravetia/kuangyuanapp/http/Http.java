// Placeholder (signatures only) for http/Http.java, brought into the build by its own part.
package com.dravetia.kuangyuanapp.http;

import io.reactivex.Observable;

public class Http extends HttpBase {
    public static Observable<Object> concern(String id) {
        return null;
    }

    public static Observable<Object> cancelConcern(String id) {
        return null;
    }
}
