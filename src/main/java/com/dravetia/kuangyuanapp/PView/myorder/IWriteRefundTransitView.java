/*
 * Single callback that delivers a list of WuliuCompany entries, named ongetTypeSuccess like the
 * type callbacks in the refund views.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.WuliuCompany;

import java.util.List;

public interface IWriteRefundTransitView extends ILoadingView {
    void ongetTypeSuccess(List<WuliuCompany> wuliuCompanyList);
}
