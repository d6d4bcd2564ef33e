/*
 * Request holder for shop details, with ids, contact numbers, title, thumb, logo, category,
 * location fields, name and intro.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostShopEditBean extends BaseRequestBean{

    /**
     * All fourteen fields are public Strings with no defaults or checks.
     */
    public String id;
    public String area_id;
    public String phone;
    public String title;
    public String thumb;
    public String logo;
    public String contact;
    public String mobile;
    public String qq;
    public String cate;
    public String city_id;
    public String name;
    public String intro;
    public String addr;
}
