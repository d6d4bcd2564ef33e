/*
 * Extends ILoadingView with GetknuserResult callbacks for an initial result and for more, plus a
 * bind-success signal.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult;

public interface IkNUserInfoView extends ILoadingView {
    void onSuccess(GetknuserResult body);

    void onSuccessMore(GetknuserResult body);

    void onbindSuccess();
}
