/*
 * Search-result callbacks: a first page and later pages both arrive as GetSearchShopResultBody,
 * alongside a no-argument page update and a keyword string callback.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetSearchShopResultBody;

public interface IShopSearchResultView extends ILoadingView {

    void onSuccess(GetSearchShopResultBody getSearchShopResultBody);

    void onSuccessLoadMore(GetSearchShopResultBody getSearchShopResultBody);

    void updateAddPageView();

    void onSearchRecordSuccess(String mStrKeyWords);
}
