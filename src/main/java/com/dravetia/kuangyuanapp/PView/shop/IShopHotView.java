/*
 * Extends ILoadingView with one method that hands the implementing view a hot-goods body.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody;

public interface IShopHotView extends ILoadingView {
    void onSuccess(GetShopHotShopBody body);

}
