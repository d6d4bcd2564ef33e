/*
 * Names a coupon record by quan_record_id, with an optional remark.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class knqRequest extends BaseRequestBean {
    public String quan_record_id;
    public String remark;

    public knqRequest(String quan_record_id) {
        this.quan_record_id = quan_record_id;
    }

    /**
     * Leaves quan_record_id and remark null until the caller assigns them.
     */
    public knqRequest() {
    }
}
