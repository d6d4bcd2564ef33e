/*
 * Fetches the goods category index in a single request and hands the whole GetGoodCatBody to the
 * view's onSuccess. It keeps no state, so each loadCatIndex call makes a fresh request and can be
 * used to reload.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IGoodCatsView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetGoodCatBody;

public class GoodCatsPresenter extends BasePresenter<IGoodCatsView> {

    public GoodCatsPresenter(Activity mActivity) {
        super(mActivity);
    }

    public void loadCatIndex() {
        Http.getService().getGoodCats()
                .compose(Http.<GetGoodCatBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetGoodCatBody>() {
                    @Override
                    public void onSuccess(GetGoodCatBody getGoodCatBody) {
                        mView.onSuccess(getGoodCatBody);
                    }
                }));
    }
}
