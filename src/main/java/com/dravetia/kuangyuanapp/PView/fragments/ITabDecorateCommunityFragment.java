/*
 * Extends ILoadingView with loadSuccess for a GetCommunityBody and loadEmpty, which takes no
 * arguments.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCommunityBody;

public interface ITabDecorateCommunityFragment extends ILoadingView {
    void loadSuccess(GetCommunityBody getCompanyBody);
    void loadEmpty();
}
