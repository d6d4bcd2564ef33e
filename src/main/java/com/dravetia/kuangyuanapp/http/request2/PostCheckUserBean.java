/*
 * Holds a single uname string; unlike every other bean here, it does not extend BaseRequestBean.
 */
package com.dravetia.kuangyuanapp.http.request2;

public class PostCheckUserBean {

    public String uname;
}
