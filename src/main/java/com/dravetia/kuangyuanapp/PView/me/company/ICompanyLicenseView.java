/*
 * Extends ILoadingView, adding a handler for a GetCompanyLicenseBody result and a no-argument
 * onSaveSuccess signal.
 */
package com.dravetia.kuangyuanapp.PView.me.company;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyLicenseBody;

public interface ICompanyLicenseView extends ILoadingView {

    void onSuccess(GetCompanyLicenseBody body);

    void onSaveSuccess();

}
