/*
 * Holds profile fields: name, face, intro, slogan, school, mail, qq, wx_nickname, attr, city_id
 * and area_id. Every field has a setter that stores its argument unchanged, and none has a getter.
 * Fields left unset stay null.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostModifiedDesignerBean extends BaseRequestBean {
    /**
     * city_id and area_id are strings, like every field here, so ids are passed as text rather
     * than numbers.
     */
    public String area_id;
    public String attr;
    public String city_id;
    public String face;
    public String intro;
    public String mail;
    public String name;
    public String qq;
    public String school;
    public String slogan;
    public String wx_nickname;

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setWx_nickname(String wx_nickname) {
        this.wx_nickname = wx_nickname;
    }
}
