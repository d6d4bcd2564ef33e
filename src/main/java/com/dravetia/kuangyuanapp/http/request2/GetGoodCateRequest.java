/*
 * Request bean holding a single cate_id string, null until assigned.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class GetGoodCateRequest extends BaseRequestBean {

    public String cate_id;
}
