/*
 * Request carrying a single id string, null until assigned.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostLiveDetailBean extends BaseRequestBean {

    public String id;

}
