/*
 * Holds three person records of the same ForemanInfoBean shape, for customer, foreman and
 * supervisor, plus share_url. The getters return the nested objects, which are null when absent.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetForemanDetailBody implements Serializable {
    public ForemanInfoBean customer_info;
    public ForemanInfoBean foreman_info;
    public String share_url;
    public ForemanInfoBean supervisor_info;

    public ForemanInfoBean getCustomer_info() {
        return customer_info;
    }

    public ForemanInfoBean getForeman_info() {
        return foreman_info;
    }

    public ForemanInfoBean getSupervisor_info() {
        return supervisor_info;
    }

    /**
     * Reused for all three roles, so each record has the same four string fields.
     */
    public static class ForemanInfoBean implements Serializable {
        public String face;
        public String intro;
        public String realname;
        public String role_title;
    }
}
