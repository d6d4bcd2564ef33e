/*
 * Delivers a GetMyMoneyScoreBody through one success callback, on top of ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetMyMoneyScoreBody;

public interface IMyMoneyScoreView extends ILoadingView {
    void onSuccess(GetMyMoneyScoreBody body);
}
