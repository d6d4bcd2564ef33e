/*
 * Detail for one gift order: the order number, the paid amount and phone, and the pay, start and
 * end times, all kept as strings.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetGiftOrderRecordDetailBody implements Serializable {
    public String end_time;
    public String gift_order_num;
    public String pay_amount;
    public String pay_phone;
    public String pay_time;
    public String start_time;
}
