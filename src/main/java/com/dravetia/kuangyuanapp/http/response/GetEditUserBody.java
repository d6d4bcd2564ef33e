/*
 * Holds the user edit response: status strings plus one UserBean with contact, address and region
 * fields. getUser returns that same object, and its setters change it in place, so edits are
 * visible to anyone holding the response.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetEditUserBody implements Serializable {
    public String auth;
    public String settled;
    public String settled_url;
    public UserBean user;

    public UserBean getUser() {
        return user;
    }

    /**
     * Region ids (province_id, city_id) and home_id each sit beside a name field. Setting an id
     * does not touch its name, so both must be set to keep them matched. area_id, area_name and
     * mobile have no accessors and are reached through the public fields.
     */
    public static class UserBean implements Serializable {
        public String addr;
        public String area_id;
        public String area_name;
        public String city_id;
        public String city_name;
        public String face;
        public String home_id;
        public String home_name;
        public String mobile;
        public String province_id;
        public String province_name;
        public String realname;
        public String wx_nickname;

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        /**
         * Set-only, like setProvince_name; the value is read from the field itself.
         */
        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getHome_id() {
            return home_id;
        }

        public void setHome_id(String home_id) {
            this.home_id = home_id;
        }

        public String getHome_name() {
            return home_name;
        }

        public void setHome_name(String home_name) {
            this.home_name = home_name;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getWx_nickname() {
            return wx_nickname;
        }

        public void setWx_nickname(String wx_nickname) {
            this.wx_nickname = wx_nickname;
        }
    }
}
