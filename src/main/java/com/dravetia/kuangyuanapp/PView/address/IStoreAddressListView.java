/*
 * Store address list callback, which receives the same address body type as the user address list.
 */
package com.dravetia.kuangyuanapp.PView.address;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetAddressBody;

public interface IStoreAddressListView extends ILoadingView {

    void onSuccess(GetAddressBody body);

}
