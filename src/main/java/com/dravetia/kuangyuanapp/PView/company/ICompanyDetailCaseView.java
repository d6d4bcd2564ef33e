/*
 * Callback contract for a company's case section, which receives the case body in one callback.
 */
package com.dravetia.kuangyuanapp.PView.company;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCaseBody;

public interface ICompanyDetailCaseView extends ILoadingView {

    void onSuccess(GetCompanyDetailCaseBody body);

}
