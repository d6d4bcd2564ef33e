/*
 * Names a shop detail visit with the device sign and device type. device_type starts as "Android";
 * shop_id and device_sign are null until assigned.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostStoreDetailRecordBean extends BaseRequestBean {

    /**
     * device_type : Android
     * shop_id : 30
     */

    public String device_type = "Android";
    public String shop_id;

    /**
     * The field is public too, so it can be set directly or through this accessor.
     */
    public String getDevice_sign() {
        return device_sign;
    }

    public void setDevice_sign(String device_sign) {
        this.device_sign = device_sign;
    }

    public String device_sign;

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
