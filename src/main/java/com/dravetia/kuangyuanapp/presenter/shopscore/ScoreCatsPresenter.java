/*
 * Loads the points-shop categories on each loadCatIndex call and hands the whole GetGoodCatBody to
 * the view's onSuccess. There are no parameters or paging, and only success is handled here.
 */
package com.dravetia.kuangyuanapp.presenter.shopscore;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shopscore.IScoreCatsView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetGoodCatBody;

public class ScoreCatsPresenter extends BasePresenter<IScoreCatsView> {
    public ScoreCatsPresenter(Activity mActivity) {
        super(mActivity);
    }

    public void loadCatIndex(){
        Http.getService().getScoreCats()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetGoodCatBody>() {
                    @Override
                    public void onSuccess(GetGoodCatBody o) {
                        mView.onSuccess(o);
                    }
                }));
    }
}
