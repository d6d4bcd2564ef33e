/*
 * Request bean carrying only an order_id string, null until assigned.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class GetDiscountDialogRequest extends BaseRequestBean {

    public  String order_id;
}
