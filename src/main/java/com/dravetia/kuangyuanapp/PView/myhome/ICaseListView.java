/*
 * Single callback that hands a GetSearchCaseListBody to the implementer, on top of the
 * ILoadingView methods it inherits.
 */
package com.dravetia.kuangyuanapp.PView.myhome;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetSearchCaseListBody;

public interface ICaseListView extends ILoadingView {
    void getSearchCaseList(GetSearchCaseListBody body);
}
