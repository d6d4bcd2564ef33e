/*
 * Delivers a GetUserDiaryBody to the user diary screen through one success callback.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetUserDiaryBody;

public interface IUserDiaryView extends ILoadingView {
    void onSuccess(GetUserDiaryBody body);
}
