/*
 * Delivers a GetUserDynamicBody to the user dynamic screen through one success callback.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetUserDynamicBody;

public interface IUserDynamicView extends ILoadingView {
    void onSuccess(GetUserDynamicBody body);
}
