/*
 * A single callback that delivers a list of keyword strings to an ILoadingView implementer.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;

import java.util.List;

public interface IShopSearchView extends ILoadingView {
    void onKeyWordSuccess(List<String> getShopSearchKeywordBody);
}
