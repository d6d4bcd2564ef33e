package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetEditDesignerBody implements Serializable {
    public List<AttrsBean> attrs;
    public String auth;
    public String settled;
    public String settled_url;
    public String user;

    public String getUser() {
        return user;
    }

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
}
