/*
 * Loads pages of a store's goods list and passes the goods from each response to the view. Callers
 * set the store through setId and may first set the public key, tag and goods_id fields; each load
 * reads them at the moment it is called. loadData and loadDataRefresh send the same request and
 * differ only in which view callback they report to, so the view can tell an appended page from a
 * reloaded list.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.shop.IStoreDetailGoodView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailGoodBody;

public class StoreDetailGoodPresenter extends BasePresenter<IStoreDetailGoodView> {


    /**
     * Sent as the key argument of every goods request. It is null until a caller assigns it.
     */
    public String key;
    /**
     * Starts as "0" and is sent with every goods request unless a caller replaces it.
     */
    public String tag = "0";
    public String goods_id;

    public StoreDetailGoodPresenter(IStoreDetailGoodView iView, Activity activity) {
        super(iView, activity);
    }


    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public void loadData(int page){

        // A null or empty goods_id selects the four-argument request; any other value is sent as a
        // fifth argument.
        if (!TextUtils.isEmpty(goods_id)){
            Http.getService().getStoreDetailGood(id, page, key, tag, goods_id)
                    .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                @Override
                public void onSuccess(GetStoreDetailGoodBody bean) {
                    mView.onSuccess(bean.getGoods());
                }
            },false));
        }else {
            Http.getService().getStoreDetailGood(id, page, key, tag)
                    .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                @Override
                public void onSuccess(GetStoreDetailGoodBody bean) {
                    mView.onSuccess(bean.getGoods());
                }
            },false));
        }

    }

    public void loadDataRefresh(int page){

        // Uses the same branch as loadData, but results go to onSuccessRefresh instead of
        // onSuccess.
        if (!TextUtils.isEmpty(goods_id)){
            Http.getService().getStoreDetailGood(id, page, key, tag, goods_id)
                    .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                @Override
                public void onSuccess(GetStoreDetailGoodBody bean) {
                    mView.onSuccessRefresh(bean.getGoods());
                }
            },false));
        }else {
            Http.getService().getStoreDetailGood(id, page, key, tag)
                    .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                @Override
                public void onSuccess(GetStoreDetailGoodBody bean) {
                    mView.onSuccessRefresh(bean.getGoods());
                }
            },false));
        }

    }

}
