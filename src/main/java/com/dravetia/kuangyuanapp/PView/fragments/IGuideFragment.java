/*
 * Extends ILoadingView with two callbacks that carry different bodies: getGuideIndexSuccess gets a
 * GetGuideBody and getGuideList gets a GetGuideListBody.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetGuideBody;
import com.dravetia.kuangyuanapp.http.response.GetGuideListBody;

public interface IGuideFragment extends ILoadingView {
    void getGuideIndexSuccess(GetGuideBody body);

    void getGuideList(GetGuideListBody body);
}
