/*
 * Bean pairing a task id string with an int status that defaults to 0.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostAcceptTaskBean extends BaseRequestBean {


    /**
     * id : 35
     * status : 1
     */

    public String id;
    public int status;
}
