/*
 * Request holder for a paged lookup by key and cate_id, with page and pageSize as nullable
 * Integers.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class TopicBean extends BaseRequestBean{
    public Integer page;
    public Integer pageSize;
    public String key;
    public String cate_id;
}
