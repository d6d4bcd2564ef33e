/*
 * One callback hands the JiFen detail screen a GetMyMoneyScoreBody, the same type
 * IMyMoneyScoreView receives.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetMyMoneyScoreBody;

/**
 * 积分明细
 */
public interface IJiFenDetailView extends ILoadingView {
    void onJiFenDetail(GetMyMoneyScoreBody body);
}
