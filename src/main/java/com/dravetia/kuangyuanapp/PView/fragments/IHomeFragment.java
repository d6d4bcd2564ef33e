/*
 * Extends ILoadingView with twenty-two callbacks. Nine of them take a GetIndexBody or one of its
 * nested types: MenuDataBean, RecommendDataBean, SurveyData or JmylActivity. The rest carry Banner
 * lists, separate response types, a String list, or nothing.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.request.CategorySettingListBean;
import com.dravetia.kuangyuanapp.http.response.GetAdInfoBody;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;
import com.dravetia.kuangyuanapp.http.response.GetHomeSideAdResponse;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody;
import com.dravetia.kuangyuanapp.http.response.PostTokenBody;
import com.dravetia.kuangyuanapp.http.response.RondomCouponListBody;
import com.dravetia.kuangyuanapp.http.response2.RegisterCouponBody;

import java.util.List;

public interface IHomeFragment extends ILoadingView {

    void notifyHandler(GetIndexBody body);

    void showImage(List<Banner> images);

    void showKefu(GetIndexBody body);

    void showMenu(String name, List<GetIndexBody.MenuDataBean> menuData);

    void showRecommend(String name, List<GetIndexBody.RecommendDataBean> recommendData);

    void showOther(GetIndexBody body);

    /**
     * Takes two separate Banner lists plus a GetIndexBody, so the implementer receives both lists
     * and the body in a single call.
     */
    void showBanner(List<Banner> banner1, List<Banner> banner2, GetIndexBody body);

    void showDefaultImg(GetIndexBody body);

    void showAdInfo(GetAdInfoBody info);

    void showWenJuanInfo(GetIndexBody.SurveyData surveyData);

    void showNAdInfo(GetIndexBody.JmylActivity jmylActivity);

    /**
     * Shares GetNewRecommendBody with showNewRecommendMore; the two signatures match, so only the
     * method invoked tells the cases apart.
     */
    void showNewRecommend(GetNewRecommendBody getNewRecommendBody);

    void showNewRecommendMore(GetNewRecommendBody getNewRecommendBody);

    void updateLifePagInfo(GetGiftBody awardBody);

    /**
     * RegisterCouponBody is imported from the response2 package, unlike the other bodies in this
     * interface.
     */
    void registerCoupon(RegisterCouponBody registerCouponBody);

    void onKeyWordSuccess(List<String> list);

    /**
     * Takes no arguments, as onMainError does.
     */
    void updateAddPageView();

    void showToken(PostTokenBody body);

    void showSideAdInfo(GetHomeSideAdResponse adResponse);

    void onMainError();

    /**
     * CategorySettingListBean is imported from the http.request package, not http.response.
     */
    void getCategorySettingList(List<CategorySettingListBean> list);

    /**
     * Pairs a RondomCouponListBody with a separate Banner list in one call.
     */
    void showRandomCouponList(RondomCouponListBody body,List<Banner> versionbanners);
}
