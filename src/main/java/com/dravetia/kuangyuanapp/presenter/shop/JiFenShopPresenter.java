/*
 * Presenter for the points shop: three requests, for shop info, sign-in points and goods browsing,
 * each use applySchedulers and StandardBody responses and forward data to IJiFenShopView. Errors
 * in all three are ignored. A browse response with no data is turned into an EventBus SignEvent
 * instead of a view callback.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.dravetia.kuangyuanapp.PView.shop.IJiFenShopView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.SignEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.JiFenGoodsBrowseBean;
import com.dravetia.kuangyuanapp.http.request.JiFenShopBeanBean;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import org.greenrobot.eventbus.EventBus;

public class JiFenShopPresenter extends BasePresenter<IJiFenShopView> {
    public JiFenShopPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Lets the caller supply the view directly instead of relying only on the Activity.
     */
    public JiFenShopPresenter(IJiFenShopView iView, Activity activity) {
        super(iView, activity);
    }

    // 获取积分商城信息
    public void getJiFenShopInfo() {
        Http.getService().getJiFenShopInfo()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<JiFenShopBeanBean>>() {
                    @Override
                    public void onSuccess(StandardBody<JiFenShopBeanBean> jiFenShopBeanBeanResponse) {
                        // The shop data is serialized with GsonUtils and logged before being
                        // passed to the view unchanged.
                        Log.e("xxxxx", "getJiFenShopInfo = " + GsonUtils.toJson(jiFenShopBeanBeanResponse.data));
                        mView.getJiFenShopInfo(jiFenShopBeanBeanResponse.data);
                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                }, false));
    }

    // 获取签到积分
    public void getJiFenSign() {
        Http.getService().getJiFenSign()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<Object>>() {
                    @Override
                    public void onSuccess(StandardBody<Object> jiFenSignResponse) {
                        // The sign-in callback carries no data; the view only learns that the
                        // request succeeded.
                        mView.getJiFenSign();
                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                }, false));
    }

    public void getGoodsBrowse() {
        Http.getService().getGoodsBrowse()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<JiFenGoodsBrowseBean>>() {
                    @Override
                    public void onSuccess(StandardBody<JiFenGoodsBrowseBean> jiFenGoodsBrowseBeanResponse) {
                        // When data is null, a SignEvent with value 0 is posted to the default
                        // EventBus and the view method is not called, so its listeners react
                        // instead of this view.
                        if (jiFenGoodsBrowseBeanResponse.data == null) {
                            EventBus.getDefault().post(new SignEvent(0));
                        } else {
                            mView.getJiFenGoodsBrowse(jiFenGoodsBrowseBeanResponse.data);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                }, false));
    }
}
