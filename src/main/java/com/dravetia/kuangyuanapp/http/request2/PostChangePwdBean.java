/*
 * Request bean holding a single pwd string, null until assigned.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostChangePwdBean extends BaseRequestBean {
    public String pwd;

}
