/*
 * Request with addr, contact, mobile, province_id, city_id, area_id and type strings;
 * PostModifiedAddressBean extends it by adding an id.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostAddAddressBean extends BaseRequestBean {
    public String addr;

    public String contact;

    public String mobile;


    public String province_id;

    public String city_id;

    public String area_id;
    public String type;
}
