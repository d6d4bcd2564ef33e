/*
 * Request with merchant_id, session_id and user_id strings, and a long view_time that is 0 unless
 * set.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostCallBean extends BaseRequestBean {

    public String merchant_id;

    public String session_id;

    public String user_id;

    public long view_time;

}
