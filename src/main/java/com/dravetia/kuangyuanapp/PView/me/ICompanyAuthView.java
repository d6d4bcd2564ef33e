/*
 * Company auth screen callbacks: one delivers loaded GetCompanyAuthBody data, the other a success
 * with no data.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyAuthBody;

public interface ICompanyAuthView extends ILoadingView {
    void onLoadSuccess( GetCompanyAuthBody body);
    void onSuccess();


}
