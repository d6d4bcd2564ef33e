/*
 * Loads recommendation data for a query type and tells the view whether it got content or nothing,
 * showing a toast on failure.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.ITabRecommendFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetRecommendBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class TabRecommendFragmentPresenter extends BasePresenter<ITabRecommendFragment> {
    public TabRecommendFragmentPresenter(Activity context) {
        super(context);
    }

    public TabRecommendFragmentPresenter(ITabRecommendFragment mView, Activity context) {
        super(mView, context);
    }

    public void loadData(int queryType) {
        Http.getRecommend(queryType).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetRecommendBody>() {
            @Override
            public void onSuccess(GetRecommendBody body) {
                // A null list and a list with zero items both count as empty and call loadEmpty; a
                // list with, say, three items sends the whole body to loadSuccess.
                if (body.getRecommend_data() == null || body.getRecommend_data().isEmpty()) {
                    mView.loadEmpty();
                } else {
                    mView.loadSuccess(body);
                }
            }

            @Override
            public void onError(ErrorThrowable throwable) {
                // On failure the view is not called at all; only the toast with the load-error
                // message appears.
                ToastUtil.showToast("加载错误！");
            }
        }, false));
    }
}
