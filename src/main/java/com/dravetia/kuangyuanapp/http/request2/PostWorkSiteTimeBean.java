/*
 * Request carrying an id, a time, a type and an int status, each with a setter that only assigns.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostWorkSiteTimeBean extends BaseRequestBean {
    public String id;
    /**
     * status is a primitive int, so an instance whose setter is never called holds 0 rather than
     * null, unlike the String fields.
     */
    public int status;
    public String time;
    public String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
