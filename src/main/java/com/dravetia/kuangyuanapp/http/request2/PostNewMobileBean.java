/*
 * Request holder with mobile and code strings on top of the request base.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostNewMobileBean extends BaseRequestBean {
    public String mobile;
    public String code;
}
