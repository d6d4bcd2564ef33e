/*
 * Store-side add-address callbacks: one success callback without a payload, and one that delivers
 * a single address entry.
 */
package com.dravetia.kuangyuanapp.PView.address;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetAddressBody;

public interface IStoreAddAddressView extends ILoadingView {

    void onSuccess();

    void onGetAddressSuccess(GetAddressBody.AddressBean body);

}
