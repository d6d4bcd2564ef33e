/*
 * Fetches the money and score summary and passes the parsed body straight to the view. Unlike the
 * other presenters here, this constructor receives the view and the activity directly.
 */
package com.dravetia.kuangyuanapp.presenter.me.verify;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IScoreBalanceView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetMyMoneyScoreBody;

public class ScoreBalancePresenter extends BasePresenter<IScoreBalanceView> {

    public ScoreBalancePresenter(IScoreBalanceView mView, Activity activity) {
        super(mView, activity);
    }

    public void getMyMoneyScore() {
        // The arguments 1 and 20 are fixed, so repeated calls send the same request. getSubscriber
        // gets an extra false argument here.
        Http.getService().getMyMoneyScore(1, 20).compose(Http.<GetMyMoneyScoreBody>applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetMyMoneyScoreBody>() {
            @Override
            public void onSuccess(GetMyMoneyScoreBody data) {
                mView.onSuccess(data);
            }
        }, false));
    }
}
