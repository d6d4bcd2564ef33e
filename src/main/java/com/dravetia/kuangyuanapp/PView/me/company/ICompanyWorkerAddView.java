/*
 * Extends ILoadingView with a handler for a GetCompanyWorkerAddBody result and onAddSuccess, which
 * carries no data.
 */
package com.dravetia.kuangyuanapp.PView.me.company;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyWorkerAddBody;

public interface ICompanyWorkerAddView extends ILoadingView {

    void onSuccess(GetCompanyWorkerAddBody body);

    void onAddSuccess();

}
