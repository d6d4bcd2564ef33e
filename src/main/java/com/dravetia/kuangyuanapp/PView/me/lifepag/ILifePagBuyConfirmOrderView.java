/*
 * Extends ILoadingView with handlers for gift info, a center-index response and a posted-order
 * response, plus an order status check.
 */
package com.dravetia.kuangyuanapp.PView.me.lifepag;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;
import com.dravetia.kuangyuanapp.http.response.GetPostGiftBody;

public interface ILifePagBuyConfirmOrderView extends ILoadingView {

    /**
     * Receives no data, unlike the other methods here, which each take a response body.
     */
    void checkOrderStatus();

    void updateLifePagInfo(GetGiftBody info);

    void onSuccess(GetCenterIndexBody response);
    void postOrderInfo(GetPostGiftBody response);

}
