/*
 * Request holder for a payment, with id, remark, source, pay amount, yue_dikou and pay phone, all
 * as unvalidated strings.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

/**
 * 说明:礼品卡用余额支付
 */
public class PostGiftPayBean extends BaseRequestBean {
    public String id;
    public String remark;
    public String source;
    public String pay_amount;
    public String yue_dikou;
    public String pay_phone;
}
