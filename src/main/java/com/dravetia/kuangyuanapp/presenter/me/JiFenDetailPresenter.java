/*
 * Fetches one page of points records and hands it to the view.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IJiFenDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetMyMoneyScoreBody;

public class JiFenDetailPresenter extends BasePresenter<IJiFenDetailView> {

    public JiFenDetailPresenter(Activity mactivity) {
        super(mactivity);

    }

    /**
     * Requests the given page with 20 items, the same page size MyMoneyScorePresenter uses. The
     * result goes to onJiFenDetail, and the subscriber is built with the flag false.
     */
    public void getMyMoneyScore(int page) {
        Http.getService().getMyMoneyScore(page, 20).compose(Http.applyApp()).
                subscribe(getSubscriber(new OnSubscribeSuccess<GetMyMoneyScoreBody>() {
                    @Override
                    public void onSuccess(GetMyMoneyScoreBody getMyMoneyScoreBody) {
                        mView.onJiFenDetail(getMyMoneyScoreBody);
                    }
                }, false));
    }
}
