/*
 * Callback contract for editing a company case: one callback supplies the editable case data, and
 * another reports the save result body.
 */
package com.dravetia.kuangyuanapp.PView.company;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyCaseEditBody;
import com.dravetia.kuangyuanapp.http.response2.PostCaseModifyBody;

public interface ICompanyCaseModifyView extends ILoadingView {

    void onSuccess(GetCompanyCaseEditBody body);

    void onSaveSuccess(PostCaseModifyBody body);

}
