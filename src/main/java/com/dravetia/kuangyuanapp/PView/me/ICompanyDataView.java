/*
 * Delivers the ShopInfoResponse to the company data screen through one callback, beyond
 * ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.ShopInfoResponse;

/**
 * 企业资料
 */
public interface ICompanyDataView extends ILoadingView {

    void onSuccess(ShopInfoResponse data);
}
