/*
 * Callback contract with two independent deliveries, a GetMyHomeBody and a GetKeyWorkBody update,
 * and nothing here sets the order between them.
 */
package com.dravetia.kuangyuanapp.PView.myhome;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody;
import com.dravetia.kuangyuanapp.http.response.GetMyHomeBody;

public interface IMyHomeView extends ILoadingView {
    void onSuccess(GetMyHomeBody body);
    void onKeyWorkUpdate(GetKeyWorkBody body);
}
