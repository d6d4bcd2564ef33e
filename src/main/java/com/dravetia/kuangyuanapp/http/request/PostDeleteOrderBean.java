package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostDeleteOrderBean extends BaseRequestBean {
    public String has_list;
    public String id;
    public int is_shop;
    public String page;
    public int pageSize;
    public String reason;
    public String reason_id;
    public int status;

    public void setId(String id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }
}
