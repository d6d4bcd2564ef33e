/*
 * Request with a single key string, null until it is set.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class HcCardListRequest extends BaseRequestBean {
    public String key;
}
