/*
 * Callback contract for a screen that receives a GetCompanyHonorBody and, separately, a
 * payload-free notice that a save succeeded.
 */
package com.dravetia.kuangyuanapp.PView.mycase;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyHonorBody;

public interface IAddCasePicView extends ILoadingView {
    void onSuccess(GetCompanyHonorBody body);
    void onSaveSuccess();
}
