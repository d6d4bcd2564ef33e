/*
 * Callback contract for a company detail page that is filled in piece by piece: the main detail,
 * comments, work, cases, banners and discounts each arrive through their own callback with their
 * own body type, and the contract fixes no order among them.
 */
package com.dravetia.kuangyuanapp.PView.company;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.response.DiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCaseBody;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCommentBody;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailWorkBody;

import java.util.List;

public interface ICompanyDetailView extends ILoadingView {

    void onSuccess(GetCompanyDetailBody body);

    void onLoadCommentSuccess(GetCompanyDetailCommentBody getCompanyDetailCommentBody);

    void onLoadWorkSuccess(GetCompanyDetailWorkBody getCompanyDetailCommentBody);

    void onLoadCaseSuccess(GetCompanyDetailCaseBody getCompanyDetailCommentBody);

    void onLoadBannerSuccess(List<Banner> getCompanyDetailCommentBody);

    void onLoadDiscountSuccess(DiscountResponse getCompanyDetailCommentBody);

    /**
     * Counterpart to onLoadBannerSuccess without a payload, used to hide the banner area instead
     * of filling it.
     */
    void hideBanner();

}
