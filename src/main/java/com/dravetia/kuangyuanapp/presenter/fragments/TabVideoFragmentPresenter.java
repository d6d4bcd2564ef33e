/*
 * Loads pages of a video list and the list of video categories for a fragment view. Both calls go
 * through the service and the Http.applyApp transformer before subscribing. loadData gives
 * getSubscriber only a success handler, while loadVideoType also supplies an error handler that
 * prints the error. The two calls are independent, so a view can fetch the categories first and
 * then request pages for a chosen type.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.ITabVideoFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetVideoListBody;
import com.dravetia.kuangyuanapp.http.response.VideoCateData;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class TabVideoFragmentPresenter extends BasePresenter<ITabVideoFragment> {
    public TabVideoFragmentPresenter(Activity context) {
        super(context);
    }

    public TabVideoFragmentPresenter(ITabVideoFragment mView, Activity context) {
        super(mView, context);
    }

    /**
     * page and type go directly into getVideoIndexList, and the whole body reaches loadSuccess
     * unchanged.
     */
    public void loadData(int page, String type) {
        Http.getService().getVideoIndexList(page, type)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetVideoListBody>() {
                    @Override
                    public void onSuccess(GetVideoListBody body) {
                        mView.loadSuccess(body);
                    }
                }));
    }

    public void loadVideoType() {
        Http.getService().getVideoType()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<VideoCateData>() {
                    @Override
                    public void onSuccess(VideoCateData o) {
                        // Only the cate field of the response is handed to the view, not the whole
                        // VideoCateData.
                        mView.onLoadVideoTypeSuccess(o.cate);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {
                        System.out.println(throwable);
                    }
                }));
    }
}
