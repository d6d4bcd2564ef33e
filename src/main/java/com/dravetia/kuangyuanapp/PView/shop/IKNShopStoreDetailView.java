/*
 * Extends ILoadingView with the methods of a store detail screen: the store body, two group-buy
 * lists, a comment body, a cart count, and discount results in a plain and a dialog variant.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.response.DiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailCommentBody;

import java.util.List;

public interface IKNShopStoreDetailView extends ILoadingView {
    void onSuccess(GetStoreDetailBody body);

    void onTuangouSuccess(List<GetShopHotShopBody.HotsBean> hots);

    /**
     * Same list type as onTuangouSuccess; only the method called separates the refresh case from
     * the other.
     */
    void onTuangouSuccessRefresh(List<GetShopHotShopBody.HotsBean> hots);

    void onCommentSuccess(GetStoreDetailCommentBody body);

    void OnKnCarNum(int num);

    void onLoadDiscountSuccess(DiscountResponse response);

    void onLoadDiscountDialogSuccess(DiscountResponse response);

    void OnGetDisCountSuccess(GetRequest request);

    /**
     * Unlike OnGetDisCountSuccess, this dialog variant carries no request object.
     */
    void OnGetDisCountSuccessDialog();
}
