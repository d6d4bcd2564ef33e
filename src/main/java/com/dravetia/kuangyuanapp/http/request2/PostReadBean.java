/*
 * Request holder with an id string and an int type that defaults to 0.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostReadBean extends BaseRequestBean {
    public String id;
    public int type;
}
