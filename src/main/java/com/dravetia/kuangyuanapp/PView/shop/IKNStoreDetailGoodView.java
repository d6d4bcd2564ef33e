/*
 * Extends ILoadingView with two methods taking the same hot-goods list type, told apart only by
 * which is called.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody;

import java.util.List;

public interface IKNStoreDetailGoodView extends ILoadingView {
    void onSuccess(List<GetShopHotShopBody.HotsBean> hots);
     void onSuccessRefresh(List<GetShopHotShopBody.HotsBean> hots);
}
