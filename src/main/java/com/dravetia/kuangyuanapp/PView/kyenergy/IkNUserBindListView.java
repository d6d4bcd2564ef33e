/*
 * Extends ILoadingView with a refresh callback and GetknuserResult callbacks for an initial result
 * and for more.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult;

public interface IkNUserBindListView extends ILoadingView {
    void onrefresh();

    void onSuccess(GetknuserResult body);

    void onSuccessMore(GetknuserResult body);
}
