/*
 * A single callback that hands a GetShopHotStoreBody to an ILoadingView implementer.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetShopHotStoreBody;

public interface IShopStoreView extends ILoadingView {
    void onSuccess(GetShopHotStoreBody getShopHotStoreBody);
}
