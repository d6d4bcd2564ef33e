/*
 * Carries the designer edit response: three status strings, one UserBean with profile fields, and
 * a list of attribute options. Gson reads attrs through AttrsDeserializer, which parses the JSON
 * array as AttrsBean objects and hands them back typed as IPickInfo. Code reading attrs therefore
 * reaches each option's id and value only through getKuangId and getKuangValue. UserBean exposes
 * its fields both publicly and through accessors, and its setters change the received object in
 * place.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class GetEditDesignerBody implements Serializable {
    public String auth;
    public String settled;
    public String settled_url;
    public UserBean user;

    /**
     * Returns the nested object itself, not a copy; it is null when the response held no user.
     */
    public UserBean getUser() {
        return user;
    }

    /**
     * Served as a list of AttrsBean; held as the pick items that the experience picker takes.
     */
    @JsonAdapter(AttrsDeserializer.class)
    public List<IPickInfo> attrs;

    /**
     * The raw List cast is needed because a List<AttrsBean> is not a List<IPickInfo> under Java
     * generics. It holds at run time since every element built here is an AttrsBean, which
     * implements IPickInfo. The annotation silences the unchecked and raw-type warnings from that
     * cast.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class AttrsDeserializer implements JsonDeserializer<List<IPickInfo>> {
        // Gson cannot construct the interface type IPickInfo itself, so the array is parsed
        // against the concrete List<AttrsBean> type captured by an anonymous TypeToken subclass.
        // For example, [{"attr_value_id":"3","title":"x"}] yields a one-element list whose
        // getKuangId returns "3" and getKuangValue returns "x".
        @Override
        public List<IPickInfo> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return (List) context.deserialize(json, new TypeToken<List<AttrsBean>>() {}.getType());
        }
    }

    /**
     * Both interface methods return the stored fields unchanged, so a missing attr_value_id or
     * title comes back as null.
     */
    public static class AttrsBean implements Serializable, IPickInfo {
        public String attr_value_id;
        public String title;

        @Override
        public String getKuangId() {
            return attr_value_id;
        }

        @Override
        public String getKuangValue() {
            return title;
        }
    }

    /**
     * Region ids such as province_id, city_id and area_id sit next to their display names. Each
     * setter changes only its own field, so updating an id leaves the matching name as it was, and
     * the two stay in step only if both are set.
     */
    public static class UserBean implements Serializable {
        public String about;
        public String area_id;
        public String area_name;
        /**
         * Holds a single id, kept apart from the outer attrs list; nothing in this class checks
         * that it matches one of those options.
         */
        public String attr_value_id;
        public String city_id;
        public String city_name;
        public String face;
        public String mail;
        public String mobile;
        public String name;
        public String province_id;
        public String province_name;
        public String qq;
        public String school;
        public String slogan;
        public String title;
        public String wx_nickname;

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        /**
         * Only a setter exists for this name, as for city_name, province_name and title; the value
         * is read back through the public field.
         */
        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getAttr_value_id() {
            return attr_value_id;
        }

        public void setAttr_value_id(String attr_value_id) {
            this.attr_value_id = attr_value_id;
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

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWx_nickname() {
            return wx_nickname;
        }

        public void setWx_nickname(String wx_nickname) {
            this.wx_nickname = wx_nickname;
        }
    }
}
