/*
 * Serializable repair-booking bean holding household and company keys, an address, a booking
 * window in epoch milliseconds, a description, types and an image list. Callers fill the fields
 * directly, and the images list starts null.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;
import java.util.List;

public class BaoxiuRequest extends BaseRequestBean implements Serializable {
    public String customer_id; //家庭ID
    public String company_key;
    public String address;
    public Long booking_starttime; //预约维修的开始时间，时间戳毫秒
    public Long booking_endtime;//预约维修的结束时间，时间戳毫秒
    public String content; //文字描述
    public String types;
    public List<String> images;
}
