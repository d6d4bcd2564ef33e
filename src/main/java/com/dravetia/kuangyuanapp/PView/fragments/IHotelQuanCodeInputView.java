/*
 * Extends ILoadingView with getHexiaoDetailSuccess, which receives a GetHexiaoDetailBody;
 * IQuanCodeInputView declares the same signature.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetHexiaoDetailBody;

public interface IHotelQuanCodeInputView extends ILoadingView {
    void getHexiaoDetailSuccess(GetHexiaoDetailBody body);

}
