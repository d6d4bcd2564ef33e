/*
 * Request bean built only through its constructor, which stores the given order_id unchanged.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class CheckHebingRequest extends BaseRequestBean {
    public String order_id;

    public CheckHebingRequest(String order_id) {
        this.order_id = order_id;
    }
}
