/*
 * Two callbacks, both taking lists of GetShopHotShopBody.HotsBean; only the method invoked
 * separates a refresh from a plain delivery.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody;

import java.util.List;

public interface IStoreDetailGoodView extends ILoadingView {
    void onSuccess(List<GetShopHotShopBody.HotsBean> data);

    void onSuccessRefresh(List<GetShopHotShopBody.HotsBean> data);
}
