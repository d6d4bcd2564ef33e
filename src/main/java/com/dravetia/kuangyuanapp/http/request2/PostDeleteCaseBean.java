/*
 * Request holder with a single id string, null until set.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostDeleteCaseBean extends BaseRequestBean{
    public String id;
}
