/*
 * Holds profile fields: name, face, intro, slogan, work, from, wx_nickname, and the place ids
 * province_id, city_id and area_id. Each setter stores its argument unchanged. getFace is the only
 * getter, so face is the one field read back through a method.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostModifiedPersonBean extends BaseRequestBean {
    /**
     * The place ids are separate strings with separate setters. Nothing here keeps area_id,
     * city_id and province_id consistent with one another.
     */
    public String area_id;
    public String city_id;
    public String face;
    public String from;
    public String intro;
    public String name;
    public String province_id;
    public String slogan;
    public String work;
    public String wx_nickname;

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public void setWx_nickname(String wx_nickname) {
        this.wx_nickname = wx_nickname;
    }
}
