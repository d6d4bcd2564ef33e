/*
 * Score balance screen callback taking GetMyMoneyScoreBody, a type shared with IJiFenDetailView
 * and IMyMoneyScoreView.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetMyMoneyScoreBody;

/**
 * 积分余额
 */
public interface IScoreBalanceView extends ILoadingView {
    void onSuccess(GetMyMoneyScoreBody body);
}
