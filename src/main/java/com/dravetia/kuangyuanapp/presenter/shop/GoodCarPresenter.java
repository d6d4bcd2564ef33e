/*
 * Backs the shopping cart: loading the cart, pricing a chosen set of items, deleting items and
 * fetching applicable discounts. The ids field is state shared with getTotalPrice, set through
 * setIds or directly, and it has to be set before a price request. Most calls subscribe through
 * getSubscriber with false as its second argument. Deletion instead uses a SimpleDialogObserver.
 * Deletion and the discount fetch both skip view callbacks when mView is null.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IGoodCarView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.PostCarDelBean;
import com.dravetia.kuangyuanapp.http.request2.PostShopCarDiscountBean;
import com.dravetia.kuangyuanapp.http.response.GetGoodCarBody;
import com.dravetia.kuangyuanapp.http.response.GetShopCarDiscountBody;
import com.dravetia.kuangyuanapp.http.response.GetTrolleyPriceBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class GoodCarPresenter extends BasePresenter<IGoodCarView> {
    public GoodCarPresenter(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Takes the view up front and passes it to BasePresenter along with the activity, for callers
     * that already hold the view.
     */
    public GoodCarPresenter(IGoodCarView mView, Activity mActivity) {
        super(mView, mActivity);
    }

    public void loadCar() {
        Http.getService().getGoodCar()
                .compose(Http.<GetGoodCarBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetGoodCarBody>() {
                    @Override
                    public void onSuccess(GetGoodCarBody gooCarBody) {
                        mView.onGetGoodCarSuccess(gooCarBody);
                    }
                }, false));
    }

    /**
     * Selected cart item ids sent as one string by getTotalPrice; public, so callers may assign it
     * directly instead of through setIds.
     */
    public String ids;

    public void getTotalPrice() {
        // Reads ids at call time, so changing ids after this call does not affect a request
        // already sent.
        Http.getService().getTrolleyTotalPrice(ids)
                .compose(Http.<GetTrolleyPriceBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetTrolleyPriceBody>() {
                    @Override
                    public void onSuccess(GetTrolleyPriceBody body) {
                        mView.onGetPriceSuccess(body);
                    }
                }, false));
    }

    public void postDeleteTrolley(PostCarDelBean bean) {
        Http.getService().postDeleteTrolley(bean)
                .compose(Http.<Object>applyApp())
                .subscribe(new SimpleDialogObserver<Object>(){
                    @Override
                    public void onSuccess(Object response) {
                        ToastUtil.showToast("删除成功！");
                        // The toast is shown before this check, so it still appears with no view
                        // attached; only the onDelSuccess callback is skipped.
                        if(mView==null)
                            return;
                        mView.onDelSuccess();
                    }
                });
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void getDiscount(PostShopCarDiscountBean bean) {
        Http.getService().postShopCarDiscountInfo(bean)
                .compose(Http.<StandardBody<GetShopCarDiscountBody>>applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetShopCarDiscountBody>>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                    }

                    @Override
                    public void onSuccess(StandardBody<GetShopCarDiscountBody> getShopCarDiscountBodyStandardBody) {
                        if(mView==null)
                            return;
                        // Only the data payload is passed on; the rest of the StandardBody is
                        // dropped here.
                        mView.onGetDiscountSuccess(getShopCarDiscountBodyStandardBody.data);
                    }
                }, false));
    }
}
