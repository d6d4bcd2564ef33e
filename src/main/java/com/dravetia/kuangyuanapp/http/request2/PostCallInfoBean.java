/*
 * Bean pairing a tid string with a mobile string, both initially null.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostCallInfoBean extends BaseRequestBean {

    public String tid;
    public String mobile;
}
