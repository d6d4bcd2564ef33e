/*
 * Holds the person edit response: status strings, a PersonBean with the editable profile, and a
 * small UserBean with a face and a from value. The outer getters return the nested objects
 * directly, so changes made through PersonBean setters show up in any later read of the same
 * response. All values are strings and are null when not set.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetEditPersonBody implements Serializable {
    public String auth;
    public PersonBean person;
    public String settled;
    public String settled_url;
    public UserBean user;

    public PersonBean getPerson() {
        return person;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Region ids and their names are separate fields. setProvince_id, setCity_id and setArea_id
     * leave province_name, city_name and area_name untouched, so a caller changing a region has to
     * set both to keep them matched.
     */
    public static class PersonBean implements Serializable {
        public String area_id;
        public String area_name;
        public String city_id;
        public String city_name;
        public String contact;
        /**
         * Kept as a string like the rest of the profile; no parsing into a number happens here.
         */
        public String experience;
        public String face;
        public String intro;
        public String mobile;
        public String province_id;
        public String province_name;
        public String slogan;
        public String wx_nickname;

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        /**
         * Set-only, like setCity_name and setProvince_name; the value is read through the public
         * field.
         */
        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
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

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getWx_nickname() {
            return wx_nickname;
        }

        public void setWx_nickname(String wx_nickname) {
            this.wx_nickname = wx_nickname;
        }
    }

    /**
     * Kept separate from PersonBean and much smaller: it holds only face and from, and only from
     * has a getter.
     */
    public static class UserBean implements Serializable {
        public String face;
        public String from;

        public String getFrom() {
            return from;
        }
    }
}
