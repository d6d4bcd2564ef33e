/*
 * Holds from and remark; only from has a setter, so remark is assigned directly.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostSubmitRoleBean extends BaseRequestBean {
    public String from;
    public String remark;

    public void setFrom(String from) {
        this.from = from;
    }
}
