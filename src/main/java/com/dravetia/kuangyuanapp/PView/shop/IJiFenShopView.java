/*
 * Extends ILoadingView with three methods for a points shop: shop info and goods-browse beans,
 * both request-package types, and a data-free sign-in notice.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.request.JiFenGoodsBrowseBean;
import com.dravetia.kuangyuanapp.http.request.JiFenShopBeanBean;

public interface IJiFenShopView extends ILoadingView {
    void getJiFenShopInfo(JiFenShopBeanBean jiFenShopBeanBean);
    void getJiFenSign();
    void getJiFenGoodsBrowse(JiFenGoodsBrowseBean jiFenGoodsBrowseBean);
}
