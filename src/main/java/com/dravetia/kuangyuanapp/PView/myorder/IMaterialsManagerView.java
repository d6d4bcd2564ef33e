/*
 * Single callback that hands an OrderProcessResponse to the implementer, identical to the method
 * IMaterialsAuthView declares.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.OrderProcessResponse;

public interface IMaterialsManagerView extends ILoadingView {
    void onOrderSuccess(OrderProcessResponse body);
}
