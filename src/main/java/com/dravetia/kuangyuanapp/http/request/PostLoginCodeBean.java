/*
 * Holds a mobile string behind a getter and setter and, unlike the beans next to it, extends no
 * class.
 */
package com.dravetia.kuangyuanapp.http.request;

public class PostLoginCodeBean {
    String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
