/*
 * Extends ILoadingView with getHexiaoDetailSuccess for a GetHexiaoDetailBody, the same signature
 * IHotelQuanCodeInputView declares.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetHexiaoDetailBody;

public interface IQuanCodeInputView extends ILoadingView {
    void getHexiaoDetailSuccess(GetHexiaoDetailBody body);

}
