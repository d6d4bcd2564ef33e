/*
 * Extends ILoadingView with the methods of a goods detail screen: the detail body, banners paired
 * with that body, an advert list, browse-score and add-to-cart notices, discount and center-index
 * results, two posting bodies and gift info.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.response.DiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetMyPosetBody;

import java.util.List;

public interface IGoodDetailView extends ILoadingView {
    void onSuccess(GetGoodDetailBody body);

    /**
     * Passes the detail body alongside the banners, so the implementer gets both in one call.
     */
    void onBannerSuccess(List<Banner> banners, GetGoodDetailBody body);

    void onAdvListSuccess(List<Banner> advs);

    void onGetBrowseScore();

    void onAddCarSuccess();

    void onQuanListSuccess(DiscountResponse response);

    void onCenterIndex(GetCenterIndexBody body);

    void onGetDiscountSuccess(GetRequest body);

    /**
     * 潮品的发布星球信息接口返回
     */
    void onfxSuccess(GetMyPosetBody body);
    /**
     * Same parameter type as onfxSuccess, so only the method called tells the two results apart.
     */
    void onfxSuccessMine(GetMyPosetBody body);

    void updateLifePagInfo(GetGiftBody body);
}
