/*
 * Loads one case's detail. It turns the case's photo list into Banner objects for a carousel and
 * then hands both the banners and the full body to the view.
 */
package com.dravetia.kuangyuanapp.presenter.myhome;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myhome.ICaseDetail2View;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetCaseDetail2Body;

import java.util.ArrayList;
import java.util.List;

public class CaseDetail2Presenter extends BasePresenter<ICaseDetail2View> {
    public CaseDetail2Presenter(Activity activity) {
        super(activity);
    }
    public void loadContent(String id){
        Http.getService().getCaseDetail2(id).compose(Http.<GetCaseDetail2Body>applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccess<GetCaseDetail2Body>() {
                    @Override
                    public void onSuccess(GetCaseDetail2Body data) {
                        List<Banner> bannerList = new ArrayList<>();
                        // Each photo URL passes through GlideUtils.checkUrl, and the other three
                        // Banner fields are empty strings. A case with no photos gives an empty
                        // banner list.
                        for (GetCaseDetail2Body.CaseInfoBean.PhotosBean bean:data.getCase_info().getPhotos()){
                            bannerList.add(new Banner(GlideUtils.checkUrl(bean.getPhoto()),"","",""));
                        }
                        // The banners are delivered before onSuccess, so the carousel is filled
                        // before the rest of the detail is bound.
                        mView.onBannerSuccess(bannerList);
                        mView.onSuccess(data);
                    }
                })
        );
    }
}
