/*
 * Request holder that links a tid to a second id, both kept as strings.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostDesignLinkBean extends BaseRequestBean {
    public String tid;
    public String id;//关联设计师长id
}
