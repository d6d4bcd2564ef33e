/*
 * The same single callback as IScoreMyOrderPageView, receiving a GetScoreOrderTitleBody.
 */
package com.dravetia.kuangyuanapp.PView.shopscore;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderTitleBody;

public interface IScoreMyOrderView extends ILoadingView {
    void onSuccess(GetScoreOrderTitleBody getScoreOrderTitleBody);
}
