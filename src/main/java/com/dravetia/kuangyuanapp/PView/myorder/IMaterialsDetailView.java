/*
 * Single callback that passes a whole QueryPurchaseProductResponse, whereas IMaterialsApplyView
 * receives only a list of its Info entries.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.QueryPurchaseProductResponse;

public interface IMaterialsDetailView extends ILoadingView {
    void ongetProductSuccess(QueryPurchaseProductResponse response);
}
