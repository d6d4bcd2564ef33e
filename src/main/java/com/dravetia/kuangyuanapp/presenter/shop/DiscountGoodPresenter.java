/*
 * Loads a store's goods filtered by a search key, and separately a single good's details. loadData
 * reads the store id kept by setId, so setId has to run before paging starts. It sends id, page
 * and key together and gives the view both the goods list and the total count. loadGoodDetail
 * takes its id as an argument and neither reads nor changes the stored field.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IDiscountGoodView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailGoodBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class DiscountGoodPresenter extends BasePresenter<IDiscountGoodView> {

    public DiscountGoodPresenter(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Store id shared by every loadData call until setId replaces it; null until the first setId.
     */
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Uses the id passed in, not the id field set by setId.
     */
    public void loadGoodDetail(String id){
        Http.getService().getGoodDetail(id)
                .compose(Http.<GetGoodDetailBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetGoodDetailBody>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }

                    @Override
                    public void onSuccess(GetGoodDetailBody object) {

                    }
                }));
    }

    public void loadData(int page,String key){

        // The key is passed as given, and id is whatever setId last stored, so a missing setId
        // means a null id goes into the request.
        Http.getService().getStoreDetailGoodwithKey(id,page,key)
                .compose(Http.<GetStoreDetailGoodBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                    @Override
                    public void onSuccess(GetStoreDetailGoodBody getStoreDetailGoodBody) {
                        // The list and the count go to the view in two separate calls, list first,
                        // then total.
                        mView.onSuccess(getStoreDetailGoodBody.getGoods());
                        mView.onGetSize(getStoreDetailGoodBody.getCount());
                    }
                }));
    }
}
