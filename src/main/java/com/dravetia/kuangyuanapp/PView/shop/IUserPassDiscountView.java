/*
 * Declares only the CanUseDiscountResponse callback, without the page-update method that
 * IUserDiscountManagerView adds.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;

public interface IUserPassDiscountView extends ILoadingView {
    void onGetUserDisCountSuccess(CanUseDiscountResponse canUseDiscountResponse);
}
