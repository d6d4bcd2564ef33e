/*
 * Bean carrying one val string, shown as 10 in the sample above.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostChargeBean extends BaseRequestBean {


    /**
     * val : 10
     */

    public String val;
}
