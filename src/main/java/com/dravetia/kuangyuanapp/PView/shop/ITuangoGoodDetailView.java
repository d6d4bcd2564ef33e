/*
 * Goods detail contract whose callbacks carry the detail body, Banner lists, discount data, a
 * center index body and a gift body; two of the callbacks take no arguments.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.response.DiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;

import java.util.List;

public interface ITuangoGoodDetailView extends ILoadingView {
    void onSuccess(GetGoodDetailBody getGoodDetailBody);

    void onAddCarSuccess();

    void onGetBrowseScore();

    /**
     * This callback and onAdvListSuccess both take Banner lists, so the two are told apart only by
     * which method runs.
     */
    void onBannerSuccess(List<Banner> data);

    void onAdvListSuccess(List<Banner> advList);

    void onQuanListSuccess(DiscountResponse discountResponse);

    /**
     * This callback receives a GetRequest, not a response type, matching OnGetDisCountSuccess in
     * IShopStoreDetailView.
     */
    void onGetDiscountSuccess(GetRequest request);

    void onCenterIndex(GetCenterIndexBody getCenterIndexBody);

    void updateLifePagInfo(GetGiftBody getGiftBody);
}
