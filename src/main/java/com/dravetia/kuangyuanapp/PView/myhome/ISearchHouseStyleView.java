/*
 * Callback contract for a searchable list. getHeadSuccess delivers a list of
 * GetNameStyleHouseStyle entries together with a GetSearchHouseStyleBody, while loadSuccess
 * delivers only the body.
 */
package com.dravetia.kuangyuanapp.PView.myhome;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetNameStyleHouseStyle;
import com.dravetia.kuangyuanapp.http.response.GetSearchHouseStyleBody;

import java.util.List;

public interface ISearchHouseStyleView extends ILoadingView {
    void getHeadSuccess(List<GetNameStyleHouseStyle> houseStyleTypeName, GetSearchHouseStyleBody body);

    void loadSuccess(GetSearchHouseStyleBody body);
}
