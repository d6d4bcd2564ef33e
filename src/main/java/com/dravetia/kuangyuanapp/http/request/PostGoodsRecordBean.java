/*
 * Holds goods_id, user_id, device and a duration. Each setter stores its argument, and getDevice
 * reads device back.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostGoodsRecordBean extends BaseRequestBean {
    public String device;
    /**
     * A long, so it stays 0 when setDuration is never called.
     */
    public long duration;
    public String goods_id;
    public String user_id;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
