/*
 * Serializable request holder with customer id, mobile, customer name and idcard strings, usable
 * where a Serializable value is required.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;

public class PostKnUserBean extends BaseRequestBean implements Serializable {
    public String customer_id;
    public String mobile;
    public String customer_name;
    public String idcard;
}
