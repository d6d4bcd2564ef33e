/*
 * Extends ILoadingView with a method receiving a GetCompanyCaseImgBody and a no-argument
 * onSaveSuccess notification.
 */
package com.dravetia.kuangyuanapp.PView.me.company;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyCaseImgBody;

public interface ICompanyCaseImgAddView extends ILoadingView {

    void onSuccess(GetCompanyCaseImgBody body);

    void onSaveSuccess();

}
