/*
 * Sets username and password in its only constructor; defining that constructor removes the
 * no-argument one.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostLoginBean extends BaseRequestBean {
    public String username;
    public String password;

    public PostLoginBean(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
