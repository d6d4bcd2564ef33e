/*
 * Presenter for a cart list bound to IKNGoodsCarView. It loads cart pages of twenty items, changes
 * an item's quantity, fetches the total price and deletes one or several entries, reporting each
 * success to the view. Quantity changes use a CSubscriber with their own error toast, deletions
 * use SimpleDialogObserver, and loading and pricing go through getSubscriber.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.dravetia.kuangyuanapp.PView.shop.IKNGoodsCarView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostCarDelBean;
import com.dravetia.kuangyuanapp.http.request.PostCarGoodNumBean;
import com.dravetia.kuangyuanapp.http.response.GetTrolleyPriceBody;
import com.dravetia.kuangyuanapp.http.response.KnGoodCarBody;
import com.dravetia.kuangyuanapp.utils.rx.CSubscriber;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;

public class KNGoodsCarPresenter extends BasePresenter<IKNGoodsCarView> {

    public KNGoodsCarPresenter(Activity mActivity) {
        super(mActivity);
    }

    /**
     * page is passed through unchanged, with a fixed page size of 20.
     */
    public void getKnGoodsCarInfo(String userId, int page) {
        Http.getService().getKnGoodCar(userId, page,20)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<KnGoodCarBody>() {
                    @Override
                    public void onSuccess(KnGoodCarBody data) {
                        mView.onKnGoodCarSuccess(data);
                    }
                }, false));
    }

    /**
     * Despite the get prefix, this posts the new quantity; on success the view receives the same
     * id and newNum that were sent, so it can match the row.
     */
    public void getKnCarGoodNum(String id, int newNum) {
        PostCarGoodNumBean postCarGoodNumBean = new PostCarGoodNumBean();
        postCarGoodNumBean.setId(id);
        postCarGoodNumBean.setNum(newNum);
        Http.getService().postCarGoodNum(postCarGoodNumBean)
                .compose(Http.applyApp())
                .subscribe(new CSubscriber<Object>() {
                    @Override
                    public void onPrepare() {
                    }
                    @Override
                    public void onError(ErrorThrowable t) {
                        // Errors show the server message t.msg as a short toast, and the view
                        // receives no callback.
                        ToastUtils.showShort(t.msg);
                    }
                    @Override
                    public void onSuccess(Object o) {
                        mView.onKnGoodCarNumSuccess(id, newNum);
                    }
                });
    }

    /**
     * totalNum is not sent to the server; it is only passed along to onGetPriceSuccess together
     * with the price body.
     */
    public void getTotalPrice(String id, int totalNum) {
        Http.getService().getTrolleyTotalPrice(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetTrolleyPriceBody>() {
                    @Override
                    public void onSuccess(GetTrolleyPriceBody data) {
                        mView.onGetPriceSuccess(data, totalNum);
                    }
                }, false));
    }


    /**
     * A single delete reuses PostCarGoodNumBean with only the id set; both delete paths end in
     * onDeleteTrolley.
     */
    public void deleteTrolley(String id) {
        PostCarGoodNumBean postCarGoodNumBean = new PostCarGoodNumBean();
        postCarGoodNumBean.setId(id);
        Http.getService().postDeleteTrolley(postCarGoodNumBean)
                .compose(Http.applyApp())
                .subscribe(new SimpleDialogObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        mView.onDeleteTrolley();
                    }
                });
    }

    /**
     * Sends a PostCarDelBean to the same postDeleteTrolley endpoint as deleteTrolley, so that
     * endpoint accepts both body types.
     */
    public void MultiDeleteTrolley(PostCarDelBean id) {
        Http.getService().postDeleteTrolley(id)
                .compose(Http.applyApp())
                .subscribe(new SimpleDialogObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        mView.onDeleteTrolley();
                    }
                });
    }
}
