/*
 * Callback contract for the address list, which delivers the whole address body in one success
 * callback.
 */
package com.dravetia.kuangyuanapp.PView.address;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetAddressBody;

/**
 * description: 获取地址列表的View接口，约定了要写哪些方法
 */

public interface IAddressListView extends ILoadingView {

    void onSuccess(GetAddressBody body);

}
