/*
 * Carries several int ids in one array; setId keeps the caller's array itself, not a copy.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostCarDelBean extends BaseRequestBean {
    public int[] id;

    public void setId(int[] id) {
        this.id = id;
    }
}
