/*
 * Pairs an id with an int num; num stays 0 if setNum is never called.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostCarGoodNumBean extends BaseRequestBean {
    public String id;
    public int num;

    public void setId(String id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
