/*
 * Store detail contract whose callbacks receive the store body, lists of
 * GetShopHotShopBody.HotsBean items, a comment body and discount data.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.response.DiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailCommentBody;

import java.util.List;

public interface IShopStoreDetailView extends ILoadingView {
    /**
     * This callback takes a GetRequest rather than a response body, unlike the detail and list
     * callbacks below.
     */
    void OnGetDisCountSuccess(GetRequest request);

    void OnGetDisCountSuccessDialog();

    void onSuccess(GetStoreDetailBody getStoreDetailBody);

    /**
     * This callback and onTuangouSuccessRefresh share one element type, and the Refresh variant is
     * a separate entry point, so an implementer can handle the two deliveries differently.
     */
    void onTuangouSuccess(List<GetShopHotShopBody.HotsBean> data);

    void onTuangouSuccessRefresh(List<GetShopHotShopBody.HotsBean> data);

    void onCommentSuccess(GetStoreDetailCommentBody getStoreDetailCommentBody);

    /**
     * Both discount callbacks take a DiscountResponse, and the method chosen is the only thing
     * that distinguishes them.
     */
    void onLoadDiscountSuccess(DiscountResponse discountResponse);

    void onLoadDiscountDialogSuccess(DiscountResponse discountResponse);
}
