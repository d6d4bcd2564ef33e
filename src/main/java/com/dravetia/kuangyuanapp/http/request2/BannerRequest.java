/*
 * Serializable bean holding one banner_id; the no-argument constructor leaves it null, while the
 * other constructor stores the given value directly.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;

public class BannerRequest extends BaseRequestBean implements Serializable {

    public String banner_id;

    public BannerRequest() {
    }
    public BannerRequest(String banner_id) {
        this.banner_id = banner_id;
    }
}
