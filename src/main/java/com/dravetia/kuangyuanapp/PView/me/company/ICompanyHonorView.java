/*
 * Extends ILoadingView, adding a handler for a GetCompanyHonorBody result and a no-argument
 * onSaveSuccess signal.
 */
package com.dravetia.kuangyuanapp.PView.me.company;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyHonorBody;

public interface ICompanyHonorView extends ILoadingView {

    void onSuccess(GetCompanyHonorBody body);

    void onSaveSuccess();

}
