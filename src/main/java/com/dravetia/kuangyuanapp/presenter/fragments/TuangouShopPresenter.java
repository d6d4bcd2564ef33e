/*
 * Serves a shop screen: it loads banners, product categories and paged product lists, and posts a
 * page-view record. Each call builds a request, applies Http.applySchedulers, subscribes through
 * getSubscriber and passes the StandardBody's data to a matching view callback. The three
 * product-list methods share the public sort_type field and build identical requests. They differ
 * only in the flag given to getSubscriber and in whether results go to onGetGoodList or
 * onGetGoodListLoadMore. getAddPageView is independent of the rest and reports back through
 * updateAddPageView.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.dravetia.kuangyuanapp.PView.fragments.ITuangouShopView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.PostAddPageViewRecordBean;
import com.dravetia.kuangyuanapp.http.request2.GetGoodCateListRequest;
import com.dravetia.kuangyuanapp.http.request2.TuangouRequest;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.zhpan.idea.utils.SharedPreferencesHelper;

import java.util.List;

public class TuangouShopPresenter extends BasePresenter<ITuangouShopView> {
    /**
     * Sort order copied into every product-list request when it is built; it starts at 0, and a
     * change applies only to requests made afterwards.
     */
    public int sort_type = 0;

    public TuangouShopPresenter(ITuangouShopView mView, Activity context) {
        super(mView, context);
    }

    /**
     * Sends an empty TuangouRequest and gives the banner list in o.data to onAdvSuccess.
     */
    public void getAdv() {
        Http.getService().getTuangouAdv(new TuangouRequest())
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<List<Banner>>>() {
                    @Override
                    public void onSuccess(StandardBody<List<Banner>> o) {
                        mView.onAdvSuccess(o.data);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }

    /**
     * Uses the same empty request as getAdv but against the category endpoint, and passes the
     * category menu list to onGetGoodCate.
     */
    public void getGoodCat() {
        Http.getService().getTuangouCate(new TuangouRequest())
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<List<GetIndexBody.GoodMenu>>>() {
                    @Override
                    public void onSuccess(StandardBody<List<GetIndexBody.GoodMenu>> o) {
                        mView.onGetGoodCate(o.data);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }


    /**
     * Loads one product page for cate_id and page with the current sort_type and delivers it to
     * onGetGoodList, the same callback getGoodCatListAnim uses; getSubscriber gets false here.
     */
    public void getGoodCatList(String cate_id, int page) {
        GetGoodCateListRequest tuangouRequest = new GetGoodCateListRequest();
        tuangouRequest.cate_id = cate_id;
        tuangouRequest.page = page;
        tuangouRequest.sort_type = sort_type;
        Http.getService().getTuangouProduct(tuangouRequest)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<List<GetGoodDetailBody.GoodsBean>>>() {
                    @Override
                    public void onSuccess(StandardBody<List<GetGoodDetailBody.GoodsBean>> o) {
                        mView.onGetGoodList(o.data);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }

    /**
     * Identical to getGoodCatList except that getSubscriber receives true instead of false; the
     * result goes to the same onGetGoodList callback.
     */
    public void getGoodCatListAnim(String cate_id, int page) {
        GetGoodCateListRequest tuangouRequest = new GetGoodCateListRequest();
        tuangouRequest.cate_id = cate_id;
        tuangouRequest.page = page;
        tuangouRequest.sort_type = sort_type;
        Http.getService().getTuangouProduct(tuangouRequest)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<List<GetGoodDetailBody.GoodsBean>>>() {
                    @Override
                    public void onSuccess(StandardBody<List<GetGoodDetailBody.GoodsBean>> o) {
                        mView.onGetGoodList(o.data);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, true));
    }

    /**
     * Builds the same request as getGoodCatList but routes the page to onGetGoodListLoadMore, so a
     * caller uses it for further pages with the next page number, for example 2 after page 1.
     */
    public void getGoodCatListLoadMore(String cate_id, int page) {
        GetGoodCateListRequest tuangouRequest = new GetGoodCateListRequest();
        tuangouRequest.cate_id = cate_id;
        tuangouRequest.page = page;
        tuangouRequest.sort_type = sort_type;
        Http.getService().getTuangouProduct(tuangouRequest)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<List<GetGoodDetailBody.GoodsBean>>>() {
                    @Override
                    public void onSuccess(StandardBody<List<GetGoodDetailBody.GoodsBean>> o) {
                        mView.onGetGoodListLoadMore(o.data);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }



    /**
     * Posts a page-view record under the fixed page name goods_list_tuan, with time as the view
     * time range and touc as the touch count; the device sign comes from the stored device_oaid
     * preference, or from DeviceIdentifier.getPseudoID when that preference is empty.
     */
    public void getAddPageView(Context context, long time, int touc) {
        PostAddPageViewRecordBean postAddPageViewRecordBean = new PostAddPageViewRecordBean();
        postAddPageViewRecordBean.setPage_name("goods_list_tuan");
        postAddPageViewRecordBean.setView_time_range(time);
        postAddPageViewRecordBean.setTouch_times(touc);
        // With nothing stored, the default is returned and device_sign is empty, which sends
        // control into the fallback branch below.
        String device_sign = SharedPreferencesHelper.get(context, "device_oaid", "").toString();
        if (device_sign.isEmpty()) {
            // The pseudo ID is used only for this record; nothing here stores it under
            // device_oaid, so a later call with an empty preference fetches it again.
            device_sign = DeviceIdentifier.getPseudoID();
            postAddPageViewRecordBean.setDevice_sign(device_sign);
        } else {
            postAddPageViewRecordBean.setDevice_sign(device_sign);
        }
        Http.getService().postAddPageViewRecord(postAddPageViewRecordBean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<Object>>() {
                    @Override
                    public void onSuccess(StandardBody<Object> o) {
                        Log.e("xxxxx", "团购页面记录成功");
                        // The view is told only after the server accepts the record; on failure
                        // updateAddPageView is not called.
                        mView.updateAddPageView();
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }
}
