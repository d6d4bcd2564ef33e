/*
 * Same shape as IShopStoreView: a single callback that receives a GetShopHotStoreBody.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetShopHotStoreBody;

public interface IStoreSearchView extends ILoadingView {
    void onSuccess(GetShopHotStoreBody getShopHotStoreBody);
}
