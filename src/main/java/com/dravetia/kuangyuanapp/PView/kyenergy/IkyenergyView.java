/*
 * Extends ILoadingView with separate callbacks for a GetNormalknuserResult and a
 * GetSpecialknuserResult, plus an argument-free cash-success signal.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetNormalknuserResult;
import com.dravetia.kuangyuanapp.http.response2.GetSpecialknuserResult;

public interface IkyenergyView extends ILoadingView {
    void onNormalSuccess(GetNormalknuserResult result);

    void onSpecialSuccess(GetSpecialknuserResult result);

    void onCashSuccess();
}
