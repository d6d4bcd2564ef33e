/*
 * Loads the data for the points-store screens and reports it to one view. loadContent fetches the
 * index and splits it into banners, a chosen section and shop columns. getIndex pages through the
 * store, getCateData pages through one category and getText fetches a block of text. Each method
 * starts its own request and calls the view only from its success callback, so the calls can run
 * in any order and their results arrive independently. The paged calls share a fixed page size of
 * 20.
 */
package com.dravetia.kuangyuanapp.presenter.shopscore;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shopscore.IScoreShopView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.request2.GongshanListRequest;
import com.dravetia.kuangyuanapp.http.request2.ScoreListRequest;
import com.dravetia.kuangyuanapp.http.response.TextData;
import com.dravetia.kuangyuanapp.http.response2.GetScoreShopIndexBody;
import com.dravetia.kuangyuanapp.http.response2.JfStoreResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import java.util.ArrayList;
import java.util.List;

public class ScoreShopPresenter extends BasePresenter<IScoreShopView> {


    public ScoreShopPresenter(Activity activity) {
        super(activity);
    }


    public void loadContent() {
        Http.getService()
                .getScoreShopIndex()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetScoreShopIndexBody>() {

                    @Override
                    public void onSuccess(GetScoreShopIndexBody body) {
                        // Each advert becomes a Banner that holds only its photo URL, passed
                        // through GlideUtils.checkUrl, with the other three fields left as empty
                        // strings. The banners keep the order the server gave the adverts.
                        List<Banner> banners = new ArrayList<>();
                        for (GetScoreShopIndexBody.AdvsBean advsbean : body.getAdvs()) {
                            Banner banner = new Banner(GlideUtils.checkUrl(advsbean.getPhoto()), "", "", "");
                            banners.add(banner);
                        }
                        // On each success the three view callbacks run in this order, banners
                        // first.
                        mView.onBannerSuccess(banners);
                        mView.onChooseSuccess(body.getJf_choose());
                        mView.onShopSuccess(body.getColumns());
                    }
                }));
    }


    public void getIndex(Integer page) {
        GongshanListRequest gongshanListRequest = new GongshanListRequest();
        gongshanListRequest.page = page;
        gongshanListRequest.pageSize = 20;
        Http.getService()
                .getjfStore(gongshanListRequest)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<JfStoreResponse>() {
                    @Override
                    public void onSuccess(JfStoreResponse response) {
                        if (response != null) {
                            // Adverts and the popularity list go to the view only for the first
                            // page. Later pages (2, 3, …) only add goods, so the view keeps the
                            // header it got with page 1.
                            if (page == 1) {
                                mView.onNewBanner(response.advs);
                                mView.onRenQi(response.rq_list);
                            }
                            // Goods are sent for every page, page 1 included.
                            mView.onGoods(response.cate);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable responeThrowable) {

                    }
                }));
    }

    public void getCateData(String id, int page) {
        // The category id goes into the request as given; this method does not check it for null
        // or empty.
        ScoreListRequest gongshanListRequest = new ScoreListRequest();
        gongshanListRequest.cate_id = id;
        gongshanListRequest.page = page;
        gongshanListRequest.pageSize = 20;
        Http.getService()
                .getJfStoreIndex(gongshanListRequest)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<JfStoreResponse.ScoreGoods>>() {
                    @Override
                    public void onSuccess(List<JfStoreResponse.ScoreGoods> scoreGoods) {
                        // The goods list is forwarded as received, with no null check, unlike the
                        // response in getIndex.
                        mView.onScoreIndex(scoreGoods);
                    }

                    @Override
                    public void onError(ErrorThrowable responeThrowable) {

                    }
                }));
    }

    public void getText() {
        Http.getService()
                .getjfText()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<TextData>() {

                    @Override
                    public void onError(ErrorThrowable responeThrowable) {
                        // A failure is only printed; the view gets no callback.
                        responeThrowable.printStackTrace();
                    }

                    @Override
                    public void onSuccess(TextData markReadResponse) {
                        mView.onTextSuccess(markReadResponse);
                    }
                }));
    }

}
