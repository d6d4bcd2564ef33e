/*
 * Request carrying push_switch as a string, null until assigned.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostNotification extends BaseRequestBean {

    public String push_switch;

}
