/*
 * Company edit screen callbacks: loaded GetCompanyEditBody data, and a save confirmation with no
 * payload.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyEditBody;

public interface ICompanyEditView extends ILoadingView {

    void onSuccess(GetCompanyEditBody data);

    void onSaveSuccess();
}
