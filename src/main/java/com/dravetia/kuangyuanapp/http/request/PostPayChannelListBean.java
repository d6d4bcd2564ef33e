/*
 * Carries one order_id as a public field with no setter.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostPayChannelListBean extends BaseRequestBean {
    public String order_id;
}
