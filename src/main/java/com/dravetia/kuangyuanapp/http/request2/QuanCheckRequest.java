/*
 * Request holder with four strings, sub_id, code, num and branch_id, each null until set.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class QuanCheckRequest extends BaseRequestBean{
    /**
     * sub_id ：礼品卡验证码id
     code：礼品卡校验码
     num：礼品卡卡号
     branch_id：门店id
     */
    public String sub_id;
    public String code;
    public String num;
    public String branch_id;
}
