/*
 * Loads one page of the user's points orders for a single status. The status is kept in the
 * presenter and set through setStatus, and each page's GetScoreOrderTitleBody is logged and passed
 * whole to the view.
 */
package com.dravetia.kuangyuanapp.presenter.shopscore;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.dravetia.kuangyuanapp.PView.shopscore.IScoreMyOrderPageView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderTitleBody;

public class ScoreMyOrderPagePresenter extends BasePresenter<IScoreMyOrderPageView> {

    /**
     * Sent with every page request. It stays null until setStatus is called, so it must be set
     * before the first loadData.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ScoreMyOrderPagePresenter(IScoreMyOrderPageView mView, Activity mActivity) {
        super(mView, mActivity);
    }

    public void loadData(int page){
        // The page number is passed as given. Unlike the title request in ScoreMyOrderPresenter,
        // this call passes false to getSubscriber.
        Http.getService().getScoreOrderPage(status, page)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetScoreOrderTitleBody>() {
                    @Override
                    public void onSuccess(GetScoreOrderTitleBody body) {
                        Log.e("xxxxx", "score order list = "+ GsonUtils.toJson(body));
                        mView.onSuccess(body);
                    }
                }, false));
    }
}
