/*
 * Bean with tid, status and follow_admin_id strings, whose sample values above are 8, 0 and 0.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostChooseWorkBean extends BaseRequestBean {


    /**
     * tid : 8
     * status : 0
     * follow_admin_id : 0
     */

    public String tid;
    public String status;
    public String follow_admin_id;
}
