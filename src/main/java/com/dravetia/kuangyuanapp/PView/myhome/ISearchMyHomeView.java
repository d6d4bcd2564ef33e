/*
 * Single callback that hands a GetSearchMyHomeBody to the implementer, alongside the inherited
 * ILoadingView methods.
 */
package com.dravetia.kuangyuanapp.PView.myhome;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetSearchMyHomeBody;

public interface ISearchMyHomeView extends ILoadingView {
    void onSuccess(GetSearchMyHomeBody body);
}
