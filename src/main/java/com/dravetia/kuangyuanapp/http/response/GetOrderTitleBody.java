package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetOrderTitleBody implements Serializable {
    public String items;
    public List<StatusDataBean> status_data;

    public List<StatusDataBean> getStatus_data() {
        return status_data;
    }

    public static class StatusDataBean implements Serializable {
        public String id;
        public String title;
    }
}
