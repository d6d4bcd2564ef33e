/*
 * Extends ILoadingView with goods-detail methods matching IGoodDetailView's, without
 * onGetBrowseScore and with an extra OnKnCarNum taking an int count; the two interfaces are
 * unrelated types.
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

public interface IKNGoodDetailView extends ILoadingView {
    void onSuccess(GetGoodDetailBody body);

    void onBannerSuccess(List<Banner> banners, GetGoodDetailBody body);

    void onAdvListSuccess(List<Banner> advs);

    void onAddCarSuccess();

    void onQuanListSuccess(DiscountResponse response);

    void onCenterIndex(GetCenterIndexBody body);

    void onGetDiscountSuccess(GetRequest body);

    /**
     * 盟主的发布星球信息接口返回
     */
    void onfxSuccess(GetMyPosetBody body);

    /**
     * Same parameter type as onfxSuccess, so only the method called tells the results apart.
     */
    void onfxSuccessMine(GetMyPosetBody body);

    void updateLifePagInfo(GetGiftBody body);

    /**
     * Capitalised unlike the other methods, so implementations must use this exact name.
     */
    void OnKnCarNum(int num);
}
