package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetCompanyEditBody implements Serializable {
    public List<GetCompanyEditBody.AttrsBean> attrs;
    public String auth;
    public GetCompanyEditBody.CompanyBean company;
    public List<GetCompanyEditBody.ServiceBean> service;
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

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class CompanyBean implements Serializable {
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

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }

        public String getTitle() {
            return title;
        }
    }
}
