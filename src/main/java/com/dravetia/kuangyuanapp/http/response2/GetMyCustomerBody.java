package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetMyCustomerBody implements Serializable {
    public int add_btn_show;
    public String items;
    public List<StatusBean> status;
    public List<StatusFlagBean> status_flag;

    public static class ItemsBean implements Serializable {
        public String addr;
        public String contact;
        public String dateline;
        public String follow;
        public String status_flag_title;
        public String status_title;
        public String tenders_id;
    }

    public static class StatusBean implements Serializable {
        public String id;
        public String title;
    }

    public static class StatusFlagBean implements Serializable {
        public String title;
    }
}
