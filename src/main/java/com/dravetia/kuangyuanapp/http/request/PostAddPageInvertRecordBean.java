/*
 * Request holding page_name and order_id privately, plus device_type and device_sign, each with
 * its own getter and setter.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostAddPageInvertRecordBean extends BaseRequestBean {
    /**
     * Private, so page_name and order_id can be reached only through their accessors.
     */
    private String page_name;
    private String order_id;
    //手机
    private String device_type = "Android";
    //手机标识
    public String device_sign;

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Returns "Android" unless setDevice_type has replaced that value.
     */
    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    /**
     * device_sign is public, so it can be set directly or through setDevice_sign; both change the
     * same field.
     */
    public String getDevice_sign() {
        return device_sign;
    }

    public void setDevice_sign(String device_sign) {
        this.device_sign = device_sign;
    }
}
