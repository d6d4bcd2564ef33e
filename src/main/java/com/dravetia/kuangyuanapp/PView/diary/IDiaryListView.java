/*
 * Extends ILoadingView with onSuccess, which receives a List of GetDiaryListBody entries in one
 * call.
 */
package com.dravetia.kuangyuanapp.PView.diary;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetDiaryListBody;

import java.util.List;

public interface IDiaryListView extends ILoadingView {
    void onSuccess(List<GetDiaryListBody> body);

}
