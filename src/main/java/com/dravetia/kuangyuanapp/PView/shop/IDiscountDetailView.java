/*
 * Extends ILoadingView with one method that hands the implementing view a discount usage response.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetDiscountUseResponse;

public interface IDiscountDetailView extends ILoadingView {
    void getUseInfoSuccess(GetDiscountUseResponse response);
}
