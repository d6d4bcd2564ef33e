/*
 * Bundles a company's profile with two selectable lists, attrs and service, and the auth, settled
 * and settled_url strings. The profile is a CompanyBean holding address ids and names, contact
 * details and a nested ServerBean. AttrsBean and ServiceBean share one shape: id, title and an int
 * is_selected. In both, is_selected is the one field with a setter, so callers can toggle a
 * selection on the list objects in place. ServerBean keeps its feature flags and team sizes as
 * ints and its service areas as a list of CountryBean.
 */
package com.dravetia.kuangyuanapp.http.response2;

import com.dravetia.kuangyuanapp.http.response.CountryBean;
import java.io.Serializable;
import java.util.List;

public class GetCompanyEditBody implements Serializable {
    public List<AttrsBean> attrs;
    public String auth;
    public CompanyBean company;
    public List<ServiceBean> service;
    public String settled;
    public String settled_url;

    public static class AttrsBean implements Serializable {
        public String id;
        public int is_selected;
        public String title;

        public String getId() {
            return id;
        }

        public int getIs_selected() {
            return is_selected;
        }

        /**
         * Writes straight to the public field with no check, so any int value is kept.
         */
        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class CompanyBean implements Serializable {
        public String addr;
        public String area_id;
        public String area_name;
        public String city_id;
        public String city_name;
        public String company_id;
        public String contact;
        public String intro;
        public String logo;
        public String mobile;
        public String name;
        public String phone;
        public String province_id;
        public String province_name;
        public String qq;
        /**
         * Null until assigned, so code that reads server flags through a company needs a null
         * check first.
         */
        public CompanyBean.ServerBean server;
        public String slogan;
        public String thumb;
        public String title;

        public static class ServerBean implements Serializable {
            public int is_chain;
            public int is_package;
            public int is_sd_quality;
            public int is_zxd;
            public String other_goods;
            public List<CountryBean> ser_areas;
            public int team_design_num;
            public int team_work_num;
        }
    }

    public static class ServiceBean implements Serializable {
        public String id;
        public int is_selected;
        public String title;

        public String getId() {
            return id;
        }

        public int getIs_selected() {
            return is_selected;
        }

        /**
         * Writes the value unchecked, the same as AttrsBean.setIs_selected.
         */
        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }

        public String getTitle() {
            return title;
        }
    }
}
