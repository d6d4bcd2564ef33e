/*
 * Request carrying an order_nums string given to the only constructor; there is no no-argument
 * constructor.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class GetpPayQuanBean extends BaseRequestBean {
    public String order_nums;

    public GetpPayQuanBean(String order_nums) {
        this.order_nums = order_nums;
    }
}
