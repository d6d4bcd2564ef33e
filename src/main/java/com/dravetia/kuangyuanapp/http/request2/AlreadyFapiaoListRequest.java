/*
 * Serializable query bean pairing a customer id and search text with a date range held as nullable
 * Long values.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;

public class AlreadyFapiaoListRequest extends BaseRequestBean implements Serializable {
    public String customer_id;
    public String search;//搜索字段
    public Long start_date;//	开始时间
    public Long end_date;//	结束时间
}
