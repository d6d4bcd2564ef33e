/*
 * Extends ILoadingView with ongetDataSuccess for a GetStoreDetailResponse and onGetSubDetail for a
 * SubDetailResponse; note the lowercase g in ongetDataSuccess.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailResponse;
import com.dravetia.kuangyuanapp.http.response.SubDetailResponse;

public interface IShopHomeFragment extends ILoadingView {
    void ongetDataSuccess(GetStoreDetailResponse response);
    void onGetSubDetail(SubDetailResponse res);
}
