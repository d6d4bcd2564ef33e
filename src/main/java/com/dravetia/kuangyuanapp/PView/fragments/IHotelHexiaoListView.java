/*
 * Extends ILoadingView with onMore and onRefresh, which both take a GetUserHcCardResponse; only
 * the method name tells the cases apart.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetUserHcCardResponse;

public interface IHotelHexiaoListView extends ILoadingView {
    void onMore(GetUserHcCardResponse body);
    void onRefresh(GetUserHcCardResponse body);

}
