/*
 * Request with card_id, recharge_money_id, job_number and count, all kept as strings, count
 * included.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class HcCardTypeRequest extends BaseRequestBean {

    public String card_id;

    public String recharge_money_id;

    public String job_number;

    public String count;
}
