/*
 * Delivers a GetUserAskBody to the user ask screen through one success callback.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetUserAskBody;

public interface IUserAskView extends ILoadingView {
    void onSuccess(GetUserAskBody body);
}
