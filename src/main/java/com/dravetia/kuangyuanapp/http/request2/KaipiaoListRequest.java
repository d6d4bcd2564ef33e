/*
 * Serializable bean pairing a customer id with an application_type string; both stay null until
 * set.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;

public class KaipiaoListRequest extends BaseRequestBean implements Serializable {
    public String customer_id; //	客户id
    public String application_type; //	开票状态（0申请开票进入 1查看记录进入） [0,1]
}
