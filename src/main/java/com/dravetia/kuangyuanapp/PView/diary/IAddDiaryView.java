/*
 * Extends ILoadingView with six callbacks. Two receive the nested TypeDataBean and WayDataBean
 * lists of GetDiaryMsgBody, and one receives a GetEditDiaryBody.
 */
package com.dravetia.kuangyuanapp.PView.diary;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetDiaryMsgBody;
import com.dravetia.kuangyuanapp.http.response.GetEditDiaryBody;

import java.util.List;

public interface IAddDiaryView extends ILoadingView {
    void onTypeInfoSuccess(List<GetDiaryMsgBody.TypeDataBean> type);

    void onWayInfoSuccess(List<GetDiaryMsgBody.WayDataBean> way);

    /**
     * Receives a tid String; setBg likewise takes a pic String, while onModifiedSuccess takes
     * nothing.
     */
    void onCreateSuccess(String tid);

    void onGetEditSuccess(GetEditDiaryBody body);

    void setBg(String pic);

    void onModifiedSuccess();
}
