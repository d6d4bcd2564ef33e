/*
 * Callback contract for a customer's deposit file screen, which receives the file body in one
 * callback.
 */
package com.dravetia.kuangyuanapp.PView.customer;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetDepositFileBody;

public interface IDepositFileView extends ILoadingView {

    void onSuccess(GetDepositFileBody body);

}
