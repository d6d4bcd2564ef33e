/*
 * Fetches score-goods listings from two different service endpoints and hands each result to the
 * same view callback, onScoreGoodsSuccess. Each method builds its request chain, composes it with
 * Http.applySchedulers() and subscribes through the base presenter's getSubscriber. The view
 * cannot tell which endpoint produced a given list.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.dravetia.kuangyuanapp.PView.shop.IKNScoreBuyView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.response.PostQiZheGoodsBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class KNScoreBuyPresenter extends BasePresenter<IKNScoreBuyView> {
    public KNScoreBuyPresenter(Activity context) {
        super(context);
    }

    /**
     * Requests the score goods for the given token. The subscriber receives the whole StandardBody
     * wrapper, so only its data field is forwarded to the view.
     */
    public void getScoreGoods(String token) {
        Http.getService()
                .postScoreGoods(token)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<PostQiZheGoodsBody>>() {
                    @Override
                    public void onSuccess(StandardBody<PostQiZheGoodsBody> standardBody) {
                        // Serializes the complete response with GsonUtils before logging it.
                        Log.e("xxxxx", "getScoreGoods = " + GsonUtils.toJson(standardBody));
                        mView.onScoreGoodsSuccess(standardBody.data);
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }, false));
    }

    /**
     * Follows the same flow as getScoreGoods but calls postKnShopGoods instead. Its result also
     * lands in onScoreGoodsSuccess.
     */
    public void getScoreShopGoods(String token) {
        Http.getService()
                .postKnShopGoods(token)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<PostQiZheGoodsBody>>() {
                    @Override
                    public void onSuccess(StandardBody<PostQiZheGoodsBody> standardBody) {
                        Log.e("xxxxx", "getScoreShopGoods = " + GsonUtils.toJson(standardBody));
                        mView.onScoreGoodsSuccess(standardBody.data);
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }, false));
    }
}
