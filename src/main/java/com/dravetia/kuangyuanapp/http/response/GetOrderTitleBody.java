package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetOrderTitleBody implements Serializable {
    public String items;
    public List<GetOrderTitleBody.StatusDataBean> status_data;

    public List<GetOrderTitleBody.StatusDataBean> getStatus_data() {
        return status_data;
    }

    public static class StatusDataBean implements Serializable {
    }
}
