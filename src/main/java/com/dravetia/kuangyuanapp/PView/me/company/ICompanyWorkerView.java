/*
 * Extends ILoadingView with a single handler that receives a GetCompanyWorkerBody result.
 */
package com.dravetia.kuangyuanapp.PView.me.company;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyWorkerBody;

public interface ICompanyWorkerView extends ILoadingView {

    void onSuccess(GetCompanyWorkerBody body);

}
