/*
 * Request holder for customer details, grouped as contact and house id with a comment, then
 * channel and house attributes, then type, way and province, city and area ids, then id, address,
 * budget bounds and design fees, and finally home id and name.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

/**
 * 说明: 申请客户
 */
public class PostCustomerInfoBean extends BaseRequestBean{
    /**
     * Every field is a public String with no default, so any field not set stays null.
     */
    public String mobile;
    public String contact;

    public String house_id;
    public String comment;

    public String channel_type;
    public String house_type;
    public String house_mj;
    public String style;

    public String type_id;
    public String way_id;
    public String area_id;
    public String city_id;
    public String province_id;

    public String id;
    public String addr;
    public String budget_low_limit;
    public String budget_upper_limit;
    public String design_fee;
    public String design_fee_lower_limit;

    public String home_id;
    public String home_name;
}
