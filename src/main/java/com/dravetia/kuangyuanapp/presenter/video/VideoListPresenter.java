/*
 * Asks the service for one page of videos in a category, and for the list of video categories, and
 * hands each result to the list view.
 */
package com.dravetia.kuangyuanapp.presenter.video;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.video.IVideoListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetVideoListBody;
import com.dravetia.kuangyuanapp.http.response.VideoCateData;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class VideoListPresenter extends BasePresenter<IVideoListView> {

    public VideoListPresenter(Activity activity){
        super(activity);
    }

    /**
     * Only the videos from the page body reach the view. An empty or failed page is left to the
     * subscriber wrapper from getSubscriber.
     */
    public void loadData(int page,String cate) {

        Http.getService().getVideoListPage(page,cate)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetVideoListBody>() {
                    @Override
                    public void onSuccess(GetVideoListBody getVideoTypeBody) {
                        mView.onSuccess(getVideoTypeBody.getVideos());
                    }
                }));
    }

    /**
     * Errors are printed to standard output and the view is not told, so the category list simply
     * stays unchanged when the request fails.
     */
    public void loadVideoType() {
        Http.getService().getVideoType()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<VideoCateData>() {
                    @Override
                    public void onError(ErrorThrowable error) {
                        System.out.println(error);
                    }

                    @Override
                    public void onSuccess(VideoCateData getVideoCateBody) {
                        mView.onLoadVideoTypeSuccess(getVideoCateBody.cate);
                    }
                }));
    }
}
