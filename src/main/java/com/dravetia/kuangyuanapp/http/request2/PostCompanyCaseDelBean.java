/*
 * Bean with one id string that defaults to "0" instead of null.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostCompanyCaseDelBean extends BaseRequestBean {
    /**
     * {"id":0}
     */

    public String id="0";
}
