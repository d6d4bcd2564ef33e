/*
 * Callback contract for a company's work section, which receives the work body in one success
 * callback.
 */
package com.dravetia.kuangyuanapp.PView.company;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailWorkBody;

public interface ICompanyDetailWorkView extends ILoadingView {

    void onSuccess(GetCompanyDetailWorkBody body);

}
