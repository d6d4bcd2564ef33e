/*
 * Loads the first page of points data, 20 entries, and passes it to the view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IMyMoneyScoreView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetMyMoneyScoreBody;

public class MyMoneyScorePresenter extends BasePresenter<IMyMoneyScoreView> {

    public MyMoneyScorePresenter(Activity mactivity) {
        super(mactivity);

    }

    /**
     * Page and size are fixed, so this returns only the first 20 entries. JiFenDetailPresenter
     * takes a page number for the same request.
     */
    public void getMyMoneyScore() {
        //page 页码 limit 每页条数
        Http.getService().getMyMoneyScore(1, 20).compose(Http.applyApp()).
                subscribe(getSubscriber(new OnSubscribeSuccess<GetMyMoneyScoreBody>() {
                    @Override
                    public void onSuccess(GetMyMoneyScoreBody getMyMoneyScoreBody) {

                        mView.onSuccess(getMyMoneyScoreBody);
                    }
                }));
    }


}
