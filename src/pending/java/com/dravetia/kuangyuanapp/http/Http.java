// Placeholder (signatures only) for http/Http.java, brought into the build by its own part.
package com.dravetia.kuangyuanapp.http;

import com.dravetia.kuangyuanapp.http.request.FxPosetBean;
import com.dravetia.kuangyuanapp.http.request.PostShopTenderBean;
import com.dravetia.kuangyuanapp.http.response.GetMyPosetBody;
import com.dravetia.kuangyuanapp.http.response.GetWebSiteThemeBody;
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody;

import io.reactivex.Observable;

public class Http extends HttpBase {
    public static Observable<Object> concern(String id) {
        return null;
    }

    public static Observable<Object> cancelConcern(String id) {
        return null;
    }

    public static Observable<GetWebSiteThemeBody> getTheme(String siteId) {
        return null;
    }

    public static Observable<PostShopTenderBody> postOrder(PostShopTenderBean request) {
        return null;
    }

    public static Observable<GetMyPosetBody> getPoster(FxPosetBean request) {
        return null;
    }

    public static Observable<GetMyPosetBody> getShopPoster(FxPosetBean request) {
        return null;
    }
}
