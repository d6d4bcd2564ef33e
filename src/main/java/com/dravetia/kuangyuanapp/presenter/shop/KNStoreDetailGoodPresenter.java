/*
 * Loads paged goods for one store and delivers the goods list to the view. The stored id, key, tag
 * and goods_id together form the query. loadData and loadDataRefresh send identical requests and
 * differ only in the callback, onSuccess or onSuccessRefresh, so the view decides how each result
 * is applied. setId has to run before either load, because the id field is private and nothing
 * else in this class assigns it.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.shop.IKNStoreDetailGoodView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailGoodBody;

public class KNStoreDetailGoodPresenter extends BasePresenter<IKNStoreDetailGoodView> {
    /**
     * Store id read by both load methods; it is null until setId is called.
     */
    private String id;
    public String key;
    /**
     * Starts at "0" and is sent with each query.
     */
    public String tag = "0";
    /**
     * When null or empty, the four-argument getStoreDetailGood is used; any other value is sent as
     * the fifth argument.
     */
    public String goods_id;

    public KNStoreDetailGoodPresenter(IKNStoreDetailGoodView view, Activity context) {
        super(view, context);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void loadData(int page) {
        // TextUtils.isEmpty treats null and "" alike, so both take the else branch.
        if (!TextUtils.isEmpty(goods_id)) {
            Http.getService().getStoreDetailGood(id, page, key, tag, goods_id).compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                        @Override
                        public void onSuccess(GetStoreDetailGoodBody item) {
                            // Only the goods list from the body reaches the view, not the whole
                            // response.
                            mView.onSuccess(item.getGoods());
                        }

                    }, false));
        } else {
            Http.getService().getStoreDetailGood(id, page, key, tag).compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                        @Override
                        public void onSuccess(GetStoreDetailGoodBody item) {
                            mView.onSuccess(item.getGoods());
                        }

                    }, false));
        }
    }

    /**
     * Uses the same branching on goods_id as loadData, but the result goes to onSuccessRefresh
     * instead.
     */
    public void loadDataRefresh(int page) {
        if (!TextUtils.isEmpty(goods_id)) {
            Http.getService().getStoreDetailGood(id, page, key, tag, goods_id).compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                        @Override
                        public void onSuccess(GetStoreDetailGoodBody item) {
                            mView.onSuccessRefresh(item.getGoods());
                        }

                    }, false));
        } else {
            Http.getService().getStoreDetailGood(id, page, key, tag).compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                        @Override
                        public void onSuccess(GetStoreDetailGoodBody item) {
                            mView.onSuccessRefresh(item.getGoods());
                        }

                    }, false));
        }
    }
}
