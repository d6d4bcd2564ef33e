/*
 * Audit bean with id and reason strings and an int status that defaults to 0.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostAuditStatusBean extends BaseRequestBean {
    /**
     * {"id":35,"status":1,"reason":"端午节安康"}
     */

    public String id;
    public String reason;
    public int status;
}
