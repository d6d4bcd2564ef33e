/*
 * Extends ILoadingView with one method that hands the implementing view a list of hot-goods beans.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody;

import java.util.List;

public interface IGoodListView extends ILoadingView {
    void onSuccess(List<GetShopHotShopBody.HotsBean> list);
}
