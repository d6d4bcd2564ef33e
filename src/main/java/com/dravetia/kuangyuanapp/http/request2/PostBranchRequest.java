/*
 * Paged query bean with goods_id, lat and lng held as strings; page is a nullable Integer.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostBranchRequest extends BaseRequestBean {
    public String goods_id;
    public String lat;
    public String lng;
    public Integer page;

}
