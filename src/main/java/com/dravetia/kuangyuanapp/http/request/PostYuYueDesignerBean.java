/*
 * Takes id, province_id, city_id, name and mobile in its only constructor, in that order, which
 * leaves out the no-argument form.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostYuYueDesignerBean extends BaseRequestBean {
    /**
     * Not set by the constructor, so it stays null unless assigned directly.
     */
    public String mj;

    public String id;
    public String province_id;
    public String city_id;
    public String name;
    public String mobile;

    public PostYuYueDesignerBean(String id, String province_id, String city_id, String name, String mobile) {
        this.id = id;
        this.province_id = province_id;
        this.city_id = city_id;
        this.name = name;
        this.mobile = mobile;
    }
}
