/*
 * Bean pairing an activity_id string with an int page that defaults to 0.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostActivityBean extends BaseRequestBean {

    public String activity_id;
    public  int page;
}
