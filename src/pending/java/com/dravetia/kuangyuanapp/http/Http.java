// Placeholder (signatures only) for http/Http.java, brought into the build by its own part.
package com.dravetia.kuangyuanapp.http;

import com.dravetia.kuangyuanapp.http.request.BindWechatBean;
import com.dravetia.kuangyuanapp.http.request.FxBankCardBean;
import com.dravetia.kuangyuanapp.http.response.GetMyBankCardBody;

import io.reactivex.Observable;

public class Http extends HttpBase {
    public static Observable<Object> concern(String id) {
        return null;
    }

    public static Observable<Object> cancelConcern(String id) {
        return null;
    }

    public static Observable<GetMyBankCardBody> getCardList(int index) {
        return null;
    }

    public static Observable<Object> saveCard(FxBankCardBean request) {
        return null;
    }

    public static Observable<Object> delCard(FxBankCardBean request) {
        return null;
    }

    public static Observable<Object> unbindWechat(BindWechatBean request) {
        return null;
    }
}
