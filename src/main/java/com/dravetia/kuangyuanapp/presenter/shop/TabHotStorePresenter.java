/*
 * Fetches one page of the hot stores listing for a tab and hands the full response body to its
 * view.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IShopStoreView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetShopHotStoreBody;

public class TabHotStorePresenter extends BasePresenter<IShopStoreView> {

    public TabHotStorePresenter(IShopStoreView iView, Activity activity) {
        super(iView, activity);
    }

    /**
     * curr is passed to the service as the page to load. The body is forwarded to onSuccess
     * without any paging state being stored.
     */
    public void loadData(int curr){

        Http.getService().getShopHotStoreIndex(curr)
                .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetShopHotStoreBody>() {
            @Override
            public void onSuccess(GetShopHotStoreBody bean) {
                mView.onSuccess(bean);
            }
        }));

    }
}
