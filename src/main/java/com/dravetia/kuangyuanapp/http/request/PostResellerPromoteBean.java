/*
 * Request with mobile and range strings, both null until assigned.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostResellerPromoteBean extends BaseRequestBean {

    public String mobile;
    public String range;
}
