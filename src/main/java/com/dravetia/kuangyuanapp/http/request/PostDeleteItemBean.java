/*
 * Carries id, user_id and an int type that defaults to 0; there are no setters.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostDeleteItemBean extends BaseRequestBean {
    public String id;
    public int type;
    public String user_id;
}
