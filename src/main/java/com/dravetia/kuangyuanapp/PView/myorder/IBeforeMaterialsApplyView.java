/*
 * Callback contract that delivers two lists of WorkProjectResponse, one through
 * getProjectCodeSuccess and one through onSupplierSuccess, plus a payload-free onSuccess notice.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.WorkProjectResponse;

import java.util.List;

public interface IBeforeMaterialsApplyView extends ILoadingView {
    void getProjectCodeSuccess(List<WorkProjectResponse> projectCodeList);
    void onSupplierSuccess(List<WorkProjectResponse> supplierList);
    void onSuccess();
}
