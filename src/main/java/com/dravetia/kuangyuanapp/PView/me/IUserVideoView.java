/*
 * Delivers a GetUserVideoBody to the user video screen through one success callback.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetUserVideoBody;

public interface IUserVideoView extends ILoadingView {

    void onSuccess(GetUserVideoBody body);
}
