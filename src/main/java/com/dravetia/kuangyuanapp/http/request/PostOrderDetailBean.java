/*
 * Request with an id, and an is_shop Integer that starts at 0 rather than null.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostOrderDetailBean extends BaseRequestBean {

    public String id;

    public Integer is_shop = 0;

}
