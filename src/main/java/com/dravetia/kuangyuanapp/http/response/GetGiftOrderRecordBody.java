/*
 * One gift order record: its id, the paid amount, and the pay, start and end times, all as
 * strings.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetGiftOrderRecordBody implements Serializable {
    public String end_time;
    public String id;
    public String pay_amount;
    public String pay_time;
    public String start_time;
}
