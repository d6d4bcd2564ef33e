/*
 * Extends ILoadingView with result callbacks: an index body, an untyped object list or an empty
 * result, two sign-success forms, and a detail lookup.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.LiveDetailBean;
import com.dravetia.kuangyuanapp.http.response2.GetIndexLiveBody;

import java.util.ArrayList;

public interface ITabLiveFragment extends ILoadingView {
    void onSuccess(GetIndexLiveBody body);

    void loadSuccess(ArrayList<Object> list);

    void loadEmpty();

    void onUserSignSuccess();

    void onUserSignSuccessWithUid(String uid);

    /**
     * Hands back the item and its fetched detail together in one call.
     */
    void onGetDetailSuccess(GetIndexLiveBody.ItemsBean bean, LiveDetailBean detailBean);
}
