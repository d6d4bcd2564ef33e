/*
 * Callback contract for the my-customers screen: the same body type feeds both the customer data
 * callback and the title callback.
 */
package com.dravetia.kuangyuanapp.PView.customer;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetMyCustomerBody;

public interface IMyCustomerView extends ILoadingView {

    void onSuccess(GetMyCustomerBody body);

    void onTitleSuccess(GetMyCustomerBody body);

}
