/*
 * Serializable request holder for a booking with start and end times, company key, content,
 * customer id, address, images and types.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;
import java.util.List;

public class TongqiApplyRequest extends BaseRequestBean implements Serializable {

    /**
     * booking_endtime : 1569480600000
     * booking_starttime : 1569394200000
     * company_key : 基装
     * content : 穹顶造型基座墙面，顶面
     * customer_id : 2292
     * images : []
     * types : 贴砖
     */

    public Long booking_endtime;
    /**
     * Both times are boxed Long values, so an unset time stays null instead of 0.
     */
    public Long booking_starttime;
    public String company_key;
    public String content;
    public String customer_id;
    public String address;
    /**
     * Not initialized, so it stays null until assigned, unlike the preset list in
     * StopTongqiApplyRequest.
     */
    public List<String> images;
    public String types;
}
