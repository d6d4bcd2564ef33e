/*
 * Pairs an order_id with a remark string. Both setters store their arguments unchanged, and a
 * field never set stays null.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostEditOrderMsgBean extends BaseRequestBean {
    public String order_id;
    public String remark;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
