/*
 * Serves the points-goods detail screen with two requests: one for the goods detail, and one that
 * checks the confirm-order data for the same goods id can be fetched. The detail's photo URLs
 * become Banner objects for the view, delivered before the full body. The check only reports
 * checkSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.shopscore;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shopscore.IScoreGoodDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response2.GetScoreConfirmOrderBody;
import com.dravetia.kuangyuanapp.http.response2.GetScoreGoodDetailBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import java.util.ArrayList;
import java.util.List;

public class ScoreGoodDetailPresenter extends BasePresenter<IScoreGoodDetailView> {

    public ScoreGoodDetailPresenter(Activity mActivity) {
        super(mActivity);
    }

    public void loadContent(String gid){
        Http.getService().getScoreGoodDetail(gid)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetScoreGoodDetailBody>() {
                    @Override
                    public void onSuccess(GetScoreGoodDetailBody o) {
                        // Each photo URL is passed through GlideUtils.checkUrl and wrapped in a
                        // Banner whose other three fields are empty strings. Three photos give
                        // three banners in the same order.
                        List<Banner> banners = new ArrayList<>();
                        for (String photoUrl : o.getGoods().getPhoto()) {
                            banners.add(new Banner(GlideUtils.checkUrl(photoUrl), "", "", ""));
                        }
                        // Banners are delivered before onSuccess, so the view already has its
                        // banner list when it fills in the rest of the detail.
                        mView.onBannerSuccess(banners);
                        mView.onSuccess(o);
                    }
                }));
    }

    public void checkContent(String gid) {
        // Uses the same confirm-order request as the confirm screen but ignores the body. Only a
        // successful answer reaches the view, as checkSuccess.
        Http.getService().getScoreConfirmOrder(gid)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetScoreConfirmOrderBody>() {
                    @Override
                    public void onSuccess(GetScoreConfirmOrderBody o) {
                        mView.checkSuccess();
                    }

                    @Override
                    public void onError(ErrorThrowable ex) {

                    }
                }));
    }

}
