/*
 * Request bean built only through a constructor that stores the given order_id as it is.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class OrderWuliuBean extends BaseRequestBean {
    public String order_id;

    public OrderWuliuBean(String order_id) {
        this.order_id = order_id;
    }
}
