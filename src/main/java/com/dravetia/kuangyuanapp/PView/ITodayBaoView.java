/*
 * Callback contract with four independent result callbacks: goods detail, centre index data, an
 * add-to-cart confirmation without a payload, and a category detail list that comes with a boolean
 * flag.
 */
package com.dravetia.kuangyuanapp.PView;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.request.CategoryDetailListBean;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;

public interface ITodayBaoView extends ILoadingView {

    void onSuccess(GetGoodDetailBody body);
    void onCenterIndex(GetCenterIndexBody body);
    void onAddCarSuccess();
    void onCategoryDetailList(CategoryDetailListBean bean, boolean flag);
}
