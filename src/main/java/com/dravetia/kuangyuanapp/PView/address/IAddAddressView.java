/*
 * Callback contract for adding an address: a success callback without a payload, and a separate
 * callback that carries a fetched address response.
 */
package com.dravetia.kuangyuanapp.PView.address;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetAddressResponse;

/**
 * description: 添加地址的View接口,约定了要写哪些方法
 */

public interface IAddAddressView extends ILoadingView {

    void onSuccess();

    void onGetAddressSuccess(GetAddressResponse getAddressResponse);

}
