/*
 * Extends ILoadingView with four callbacks, carrying a GetCenterIndexBody, a GetGiftBody or a
 * ConcernDataResponse.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import android.view.View;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.ConcernDataResponse;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;

public interface IMeFragment extends ILoadingView {
    void onSuccess(GetCenterIndexBody body);

    /**
     * Receives an android View rather than response data, unlike the other callbacks here.
     */
    void onDeleteSuccess(View view);

    void updateLifePagInfo(GetGiftBody awardBody);

    void ongetConcernDataSuccess(ConcernDataResponse response);
}
