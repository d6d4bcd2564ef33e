/*
 * Request holding from and mode_id in package-private fields.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostCollectBean extends BaseRequestBean {
    String from;
    String mode_id;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * The accessors are spelled getMdoe_id and setMdoe_id but read and write mode_id, so
     * accessor-based and field-based mapping see different names for this value.
     */
    public String getMdoe_id() {
        return mode_id;
    }

    public void setMdoe_id(String mdoe_id) {
        this.mode_id = mdoe_id;
    }
}
