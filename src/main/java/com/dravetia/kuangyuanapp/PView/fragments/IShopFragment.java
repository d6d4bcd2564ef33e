/*
 * Extends ILoadingView with five callbacks. One takes a Banner list, two take the nested CatsBean
 * and HotsBean lists of GetShopIndexBody, one takes a TextData and one a LastLimitSaleResponse.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.response.GetShopIndexBody;
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse;
import com.dravetia.kuangyuanapp.http.response.TextData;

import java.util.List;

public interface IShopFragment extends ILoadingView {
    void onLoadBannerSuccess(List<Banner> banner);

    void onLoadCatSuccess(List<GetShopIndexBody.CatsBean> list);

    void onLoadHotGoodSuccess(List<GetShopIndexBody.HotsBean> moreList);

    /**
     * TextData here is the same type that ICompanyFragment.onTextSuccess receives.
     */
    void onTextSuccess(TextData text);

    void onGetLastActivitySuccess(LastLimitSaleResponse response);
}
