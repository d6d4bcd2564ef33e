/*
 * Extends ILoadingView with two callbacks: onGetSuccess takes a whole GetDiaryDetailBody, and
 * onGetListSuccess takes only its nested ItemsBean list.
 */
package com.dravetia.kuangyuanapp.PView.diary;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetDiaryDetailBody;

import java.util.List;

public interface IDiaryDetailView extends ILoadingView {
    void onGetSuccess(GetDiaryDetailBody body);

    void onGetListSuccess(List<GetDiaryDetailBody.ItemsBean> body);
}
