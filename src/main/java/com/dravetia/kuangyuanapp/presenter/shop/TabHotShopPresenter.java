/*
 * Fetches one page of the hot shops listing for a tab and passes the whole response body to its
 * view.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IShopHotView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody;

public class TabHotShopPresenter extends BasePresenter<IShopHotView> {

    public TabHotShopPresenter(IShopHotView iView, Activity activity) {
        super(iView, activity);
    }

    /**
     * curr is the page number sent to the service. The result goes straight to the view's
     * onSuccess, and no paging state is kept here.
     */
    public void loadData(int curr){

        Http.getService().getShopHotSopIndex(curr)
                .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetShopHotShopBody>() {
            @Override
            public void onSuccess(GetShopHotShopBody bean) {
                mView.onSuccess(bean);
            }
        }));

    }
}
