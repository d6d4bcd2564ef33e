/*
 * Backs a company detail screen. getCompanyDetail loads the company and builds its banner, and
 * three loaders fetch the first page of its cases, work and comments. Two further calls fetch the
 * shop's discount list and claim a discount. The requests share no state and each reports to its
 * own view callback, so their results can arrive in any order.
 */
package com.dravetia.kuangyuanapp.presenter.company;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.company.ICompanyDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.request2.GetShopRequest;
import com.dravetia.kuangyuanapp.http.response.DiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetCompanyBody;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCaseBody;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCommentBody;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailWorkBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CompanyDetailPresenter extends BasePresenter<ICompanyDetailView> {
    public CompanyDetailPresenter(Activity activity) {
        super(activity);
    }


    public void getCompanyDetail(String companyId) {
        Http.getService().getCompanyDetail(companyId)
                .compose(Http.<GetCompanyDetailBody>applyApp())
                .subscribe(getSubscriber(data -> {
                    // Turns each banner entry into a Banner. The photo passes through
                    // GlideUtils.checkUrl, the link is passed as is, and the remaining two
                    // arguments are empty strings.
                    List<Banner> list = new ArrayList<>();
                    // Iterates company_info.banner directly, so the response must carry a non-null
                    // company_info and a non-null banner list, or the loop throws.
                    for (GetCompanyBody.BannerBean bannerBean : data.getCompany_info().banner) {
                        list.add(new Banner(
                                GlideUtils.checkUrl(bannerBean.photo),
                                bannerBean.url,
                                "",
                                ""));
                    }
                    // An empty list hides the banner area instead of loading nothing into it. For
                    // example, a company with zero banner photos gets hideBanner.
                    if (list.isEmpty()) {
                        mView.hideBanner();
                    } else {
                        mView.onLoadBannerSuccess(list);
                    }

                    // Runs after the banner branch in both cases, so the view receives the full
                    // body even when the banner is hidden.
                    mView.onSuccess(data);
                }));
    }

    /**
     * Always requests page 1, unlike the separate case presenter, which takes the page as an
     * argument.
     */
    public void loadCaseData(String companyId) {
        Http.getService().getCompanyDetailCase(1, companyId)
                .compose(Http.<GetCompanyDetailCaseBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetCompanyDetailCaseBody>() {
                    @Override
                    public void onSuccess(GetCompanyDetailCaseBody data) {
                        mView.onLoadCaseSuccess(data);
                    }
                }));
    }

    /**
     * Always requests page 1 of the company's work and hands the body to onLoadWorkSuccess.
     */
    public void loadWorkData(String companyId) {
        Http.getService().getCompanyDetailWork(1, companyId)
                .compose(Http.<GetCompanyDetailWorkBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetCompanyDetailWorkBody>() {
                    @Override
                    public void onSuccess(GetCompanyDetailWorkBody data) {
                        mView.onLoadWorkSuccess(data);
                    }
                }));
    }

    /**
     * Always requests page 1 of the company's comments and hands the body to onLoadCommentSuccess.
     */
    public void loadCommentData(String companyId) {
        Http.getService().getCompanyDetailComment(1, companyId)
                .compose(Http.<GetCompanyDetailCommentBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetCompanyDetailCommentBody>() {
                    @Override
                    public void onSuccess(GetCompanyDetailCommentBody data) {
                        mView.onLoadCommentSuccess(data);
                    }
                }));
    }

    /**
     * Fetches the shop's discount list using the success-or-fail callback. Only onSuccess forwards
     * anything to the view.
     */
    public void loadGoodQuan(String shop_id) {
        GetShopRequest getShopRequest = new GetShopRequest();
        // Integer.valueOf throws NumberFormatException for a null or non-numeric shop_id, before
        // any request is made.
        getShopRequest.shop_id = Integer.valueOf(shop_id);
        Http.getService().getshopDiscountlist(getShopRequest)
                .compose(Http.<DiscountResponse>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<DiscountResponse>() {
                    @Override
                    public void onSuccess(DiscountResponse data) {
                        mView.onLoadDiscountSuccess(data);
                    }

                    @Override
                    public void onError(ErrorThrowable e) {

                    }
                }));
    }

    /**
     * Claims a discount with the given request. The response body is typed as Object and never
     * read, and success only shows a confirmation toast.
     */
    public void getDiscount(GetRequest request) {
        Http.getService().getDiscount(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.showToast("获取优惠券成功,快去使用吧");
                    }

                    @Override
                    public void onError(ErrorThrowable e) {

                    }
                }));
    }
}
