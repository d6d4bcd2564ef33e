package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class MultiIdRequest extends BaseRequestBean {
    public String ids;

    public MultiIdRequest(String ids) {
        this.ids = ids;
    }
}
