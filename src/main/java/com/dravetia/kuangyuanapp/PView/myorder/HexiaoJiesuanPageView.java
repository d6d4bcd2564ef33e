/*
 * Callback contract that delivers a GetMyHexiaoPageBody plus a no-argument onRefundSuccess notice,
 * the same pair IMyHexiaoPageView declares.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetMyHexiaoPageBody;

public interface HexiaoJiesuanPageView extends ILoadingView {
    void onSuccess(GetMyHexiaoPageBody body);
    void onRefundSuccess();
}
