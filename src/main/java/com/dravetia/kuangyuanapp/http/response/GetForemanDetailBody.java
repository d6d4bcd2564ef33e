package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetForemanDetailBody implements Serializable {
    public String customer_info;
    public String foreman_info;
    public String share_url;
    public String supervisor_info;

    public String getCustomer_info() {
        return customer_info;
    }

    public String getForeman_info() {
        return foreman_info;
    }

    public String getSupervisor_info() {
        return supervisor_info;
    }

    public static class ForemanInfoBean implements Serializable {
    }
}
