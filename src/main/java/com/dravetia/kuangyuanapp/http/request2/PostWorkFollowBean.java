/*
 * Request holder for a follow-up on a tid, with company, designer and admin ids, a time, status,
 * content and status_flag strings.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostWorkFollowBean extends BaseRequestBean {
    public String tid;
    public String look_company_id;
    public String choose_designer_id;
    public String tx_time;
    public String follow_admin_id;
    public String status;
    public String content;
    public String status_flag;

    /**
     * A primitive int, so an unset type is sent as 0 and not as null.
     */
    public int type;
}
