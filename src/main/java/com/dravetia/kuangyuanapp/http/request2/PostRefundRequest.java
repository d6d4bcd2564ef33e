/*
 * Request holder with three id strings, hexiao_id, branch_id and sub_id, each null until set.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostRefundRequest extends BaseRequestBean {
    public String hexiao_id ;
    public String branch_id;
    public String sub_id;
}
