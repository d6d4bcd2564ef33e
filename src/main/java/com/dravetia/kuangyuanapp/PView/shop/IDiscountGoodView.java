/*
 * Extends ILoadingView with one method taking a list of hot-goods beans and another taking a total
 * as an int.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody;

import java.util.List;

public interface IDiscountGoodView extends ILoadingView {
    void onSuccess(List<GetShopHotShopBody.HotsBean> hots);
    void onGetSize(int total);
}
