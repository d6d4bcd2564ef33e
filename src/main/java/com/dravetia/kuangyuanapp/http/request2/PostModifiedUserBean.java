/*
 * Carries the fields of a user-profile change as a BaseRequestBean subtype. It has nine public
 * String fields, and seven of them have setters that only assign. Fields that are never set stay
 * null.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostModifiedUserBean extends BaseRequestBean {
    public String addr;
    /**
     * area_id and province_id have no setter, but because they are public they can still be
     * assigned directly.
     */
    public String area_id;
    public String city_id;
    public String face;
    public String home_id;
    public String home_name;
    public String province_id;
    public String realname;
    public String wx_nickname;

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setHome_id(String home_id) {
        this.home_id = home_id;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setWx_nickname(String wx_nickname) {
        this.wx_nickname = wx_nickname;
    }
}
