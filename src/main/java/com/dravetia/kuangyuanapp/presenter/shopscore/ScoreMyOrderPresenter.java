/*
 * Fetches the points-order title body with no parameters and passes it unchanged to the view's
 * onSuccess; ScoreMyOrderPagePresenter uses the same body type for each status's order page.
 */
package com.dravetia.kuangyuanapp.presenter.shopscore;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shopscore.IScoreMyOrderView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderTitleBody;

public class ScoreMyOrderPresenter extends BasePresenter<IScoreMyOrderView> {
    public ScoreMyOrderPresenter(Activity mActivity) {
        super(mActivity);
    }

    public void getOrderTitle(){
        Http.getService().getScoreMyOrderTitle()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetScoreOrderTitleBody>() {
                    @Override
                    public void onSuccess(GetScoreOrderTitleBody o) {
                        mView.onSuccess(o);
                    }
                }));
    }
}
