/*
 * Carries paging, category, merchant, title and city filters for a service-list request.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostServiceListBean extends BaseRequestBean {
    /**
     * int fields default to 0 when left unset.
     */
    public int page;
    public int pageSize;
    public String second_category_id; // 二级分类
    public String service_merchant_id; // 服务商家id
    public String title; // 标题

    public String city_name;
}
