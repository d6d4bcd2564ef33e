/*
 * A single callback taking GetScoreOrderTitleBody; IScoreMyOrderView declares an identical
 * signature.
 */
package com.dravetia.kuangyuanapp.PView.shopscore;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderTitleBody;

public interface IScoreMyOrderPageView extends ILoadingView {
    void onSuccess(GetScoreOrderTitleBody getScoreOrderTitleBody);
}
