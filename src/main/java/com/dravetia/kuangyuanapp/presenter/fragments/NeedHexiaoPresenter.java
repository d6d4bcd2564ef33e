/*
 * Loads the paged list for the logged-in user's branch. getDetail and getDetailMore build the same
 * GetDhxBean and request. They differ only in which view callback gets the result, so the view can
 * tell a first load from a further page. The ReadDataFunc flatMap turns each response into a
 * GetDhxBody before it reaches the subscriber.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.INeedHexiaoView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.HttpBase;
import com.dravetia.kuangyuanapp.http.request.GetDhxBean;
import com.dravetia.kuangyuanapp.http.response.GetDhxBody;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class NeedHexiaoPresenter extends BasePresenter<INeedHexiaoView> {
    public String code = "";

    public NeedHexiaoPresenter(INeedHexiaoView mView, Activity mActivity) {
        super(mView, mActivity);
    }

    public void getDetail(int page) {
        GetDhxBean bean = new GetDhxBean();
        // Precondition: the current user must have a non-null sb. There is no login check here, so
        // otherwise this throws before any request is sent.
        bean.branch_shop_id = UserManger.getInstance().current.getUser().sb.branch_id;
        bean.page = page;
        Http.getService()
                .getdhx(bean)
                .compose(Http.applySchedulers())
                .flatMap(new HttpBase.ReadDataFunc<>())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetDhxBody>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        // Any failure closes the host activity, including a failed later page and
                        // not only the first load.
                        mActivity.finish();
                    }

                    @Override
                    public void onSuccess(GetDhxBody getDhxBody) {
                        mView.getHexiaoDetailSuccess(getDhxBody);
                    }
                }, true));
    }

    /**
     * Sends the same request as getDetail for the given page; the result goes to
     * getHexiaoDetailSuccessMore instead.
     */
    public void getDetailMore(int page) {
        GetDhxBean bean = new GetDhxBean();
        bean.branch_shop_id = UserManger.getInstance().current.getUser().sb.branch_id;
        bean.page = page;
        Http.getService()
                .getdhx(bean)
                .compose(Http.applySchedulers())
                .flatMap(new HttpBase.ReadDataFunc<>())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetDhxBody>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        mActivity.finish();
                    }

                    @Override
                    public void onSuccess(GetDhxBody getHexiaoDetailBody) {
                        mView.getHexiaoDetailSuccessMore(getHexiaoDetailBody);
                    }
                }, true));
    }
}
