/*
 * Shop edit callbacks that mirror ICompanyEditView: loaded GetShopEditBody data, and a save
 * confirmation with no payload.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetShopEditBody;

public interface IShopEditView extends ILoadingView {
    void onSuccess(GetShopEditBody data);
    void onSaveSuccess();
}
