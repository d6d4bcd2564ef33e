/*
 * Callback contract that delivers a list of QueryPurchaseProductResponse.Info entries and a list
 * of WorkProjectResponse entries. Its supplier method has the same signature as the one in
 * IBeforeMaterialsApplyView.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.QueryPurchaseProductResponse;
import com.dravetia.kuangyuanapp.http.response.WorkProjectResponse;

import java.util.List;

public interface IMaterialsApplyView extends ILoadingView {
    void onProductSuccess(List<QueryPurchaseProductResponse.Info> body);
    void onSupplierSuccess(List<WorkProjectResponse> body);
}
