/*
 * Loads, page by page, the products a coupon applies to, and also the coupon's own info. The
 * public quan_id and sort_type fields are read into every request, so callers set them before
 * asking for a page, and a changed sort_type applies from the next call. The three list methods
 * build the same request. getGoodCatList and getGoodCatListAnim differ only in the flag given to
 * getSubscriber. getGoodCatListLoadMore differs from getGoodCatList only in sending the list to
 * onGetGoodListLoadMore.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IChooseGoodView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.GetDiscountUseRequest;
import com.dravetia.kuangyuanapp.http.request2.GetQanProductListRequest;
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse;
import com.dravetia.kuangyuanapp.http.response.QuanProductResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class ChooseGoodPresenter extends BasePresenter<IChooseGoodView> {

    /**
     * Coupon id, used both as the product list request's id and as getQuanInfo's quan_id.
     */
    public String quan_id;
    /**
     * Sort order copied into each list request; it stays 0 unless a caller changes it.
     */
    public int sort_type = 0;

    public ChooseGoodPresenter(Activity activity) {
        super(activity);
    }

    public void getGoodCatList(Integer page) {
        GetQanProductListRequest request = new GetQanProductListRequest();
        request.id = quan_id;
        request.page = page;
        request.sort_type = sort_type;
        Http.getService().getQuanProduct(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<QuanProductResponse>() {
                    @Override
                    public void onSuccess(QuanProductResponse retData) {
                        // Only the list field of the response reaches the view.
                        mView.onGetGoodList(retData.list);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }

    /**
     * Same request as getGoodCatList, but passes true as getSubscriber's second argument.
     */
    public void getGoodCatListAnim(Integer page) {
        GetQanProductListRequest request = new GetQanProductListRequest();
        request.id = quan_id;
        request.page = page;
        request.sort_type = sort_type;
        Http.getService().getQuanProduct(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<QuanProductResponse>() {
                    @Override
                    public void onSuccess(QuanProductResponse retData) {
                        mView.onGetGoodList(retData.list);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, true));
    }

    /**
     * Callers pass the next page number; results go to the load-more callback rather than
     * onGetGoodList.
     */
    public void getGoodCatListLoadMore(Integer page) {
        GetQanProductListRequest request = new GetQanProductListRequest();
        request.id = quan_id;
        request.page = page;
        request.sort_type = sort_type;
        Http.getService().getQuanProduct(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<QuanProductResponse>() {
                    @Override
                    public void onSuccess(QuanProductResponse retData) {
                        mView.onGetGoodListLoadMore(retData.list);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }

    /**
     * Needs only quan_id; the view receives the coupon Info object as returned.
     */
    public void getQuanInfo() {
        GetDiscountUseRequest request = new GetDiscountUseRequest();
        request.quan_id = quan_id;
        Http.getService().getQuanInfo(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<AllUseDiscountResponse.Info>() {
                    @Override
                    public void onSuccess(AllUseDiscountResponse.Info retData) {
                        mView.onGetQuanInfoSuccess(retData);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                },false));
    }
}
