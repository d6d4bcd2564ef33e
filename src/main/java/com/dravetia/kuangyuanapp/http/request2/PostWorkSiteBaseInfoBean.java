/*
 * Gathers ten String values for one request, among them province, city and area ids, home id and
 * name, title and price. Each field has a setter that only assigns, so values pass through
 * unchanged and unset ones stay null.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostWorkSiteBaseInfoBean extends BaseRequestBean {
    public String addr;
    public String area_id;
    public String city_id;
    public String home_id;
    public String home_name;
    public String house_mj;
    public String id;
    /**
     * price and house_mj are Strings, so no numeric range or format is enforced here; any text,
     * including an empty one, is stored as given.
     */
    public String price;
    public String province_id;
    public String title;

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setHome_id(String home_id) {
        this.home_id = home_id;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public void setHouse_mj(String house_mj) {
        this.house_mj = house_mj;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
