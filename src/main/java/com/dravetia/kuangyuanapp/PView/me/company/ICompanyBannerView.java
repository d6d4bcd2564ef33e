/*
 * Extends ILoadingView with one method taking a GetCompanyBannerBody and a no-argument
 * save-success notification.
 */
package com.dravetia.kuangyuanapp.PView.me.company;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyBannerBody;

public interface ICompanyBannerView extends ILoadingView {

    void onSuccess(GetCompanyBannerBody body);

    void onSaveSuccess();

}
