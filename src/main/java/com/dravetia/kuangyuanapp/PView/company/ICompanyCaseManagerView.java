/*
 * Callback contract for managing company cases, which receives only the list of case entries
 * rather than the enclosing response body.
 */
package com.dravetia.kuangyuanapp.PView.company;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyCaseBody;

import java.util.List;

public interface ICompanyCaseManagerView extends ILoadingView {

    void onSuccess(List<GetCompanyCaseBody.CasesBean> body);

}
