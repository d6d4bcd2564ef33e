/*
 * Request with eight public String fields and no setters, so callers fill it by assigning fields;
 * count is a String, not a number, and unset fields stay null.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostScoreOrderBean extends BaseRequestBean {
    public String addr_id;
    public String count;
    public String fid;
    public String gid;
    public String pay_code;
    public String pay_type;
    public String pick_up;
    public String remark;
}
