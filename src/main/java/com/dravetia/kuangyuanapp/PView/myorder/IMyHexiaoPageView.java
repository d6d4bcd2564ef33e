/*
 * Callback contract that delivers a GetMyHexiaoPageBody and a payload-free onRefundSuccess notice,
 * the same pair HexiaoJiesuanPageView declares.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetMyHexiaoPageBody;

public interface IMyHexiaoPageView extends ILoadingView {
    void onSuccess(GetMyHexiaoPageBody body);
    void onRefundSuccess();
}
